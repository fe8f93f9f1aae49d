// Stand-in for the MarkdownView library's GitHub style sheet (not served).
package br.tiagohm.markdownview.css.styles;

public class Github {
    public final String css = "body{font-family:sans-serif;color:#24292e;padding:8px}h1,h2{border-bottom:1px solid #eee}"
            + "pre{background:#f6f8fa;padding:12px}";
}
