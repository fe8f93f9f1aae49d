// Stand-in for the MarkdownView library (not served): shows a markdown asset as HTML (commonmark).
package br.tiagohm.markdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import br.tiagohm.markdownview.css.styles.Github;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import java.io.IOException;
import java.io.InputStreamReader;

public class MarkdownView extends WebView {
    private final StringBuilder styles = new StringBuilder();

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addStyleSheet(Github style) {
        styles.append(style.css);
    }

    public void loadMarkdownFromAsset(String path) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(getContext().getAssets().open(path), "UTF-8")) {
            String html = HtmlRenderer.builder().build().render(Parser.builder().build().parseReader(reader));
            loadDataWithBaseURL("file:///android_asset/", "<style>" + styles + "</style>" + html, "text/html", "UTF-8", null);
        }
    }
}
