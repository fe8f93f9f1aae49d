// Stand-in for the maker's donate library: a dialog with the QR image; it takes no payment.
package com.brabevel.donate;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

public class MiniPayUtils {
    public static void setupPay(Context context, Config config) {
        ImageView qr = new ImageView(context);
        qr.setImageResource(config.wechatQrRes);
        new AlertDialog.Builder(context).setTitle(config.zanApp).setView(qr).show();
    }
}
