/*
 * Shows an update prompt as a dialog fragment whose body is a WebView showing an HTML list of new
 * features. onCreateDialog inflates the web view layout, wraps it in a light MaterialDialog and
 * then loads the HTML built by getChangeLogText. The features and the required flag both come from
 * the UpdateInfo singleton. The positive button opens the store listing, with the web listing as a
 * fallback.
 */
package io.selrivan.mirsalonovandroidpartner;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import io.selrivan.model.UpdateInfo;

public class ChangelogDialog extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WebView wv;
        View viewToInflate;
        try {
            // An InflateException here, such as on a device without WebView support, is turned
            // into an IllegalStateException that ends dialog creation.
            viewToInflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_webview,null);
        } catch (InflateException e) {
            throw new IllegalStateException("This device does not support Web Views.");
        }
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .theme(Theme.LIGHT)
                .iconRes(R.drawable.ic_launcher_foreground)
                .limitIconToDefaultSize()
                .title(R.string.update_available)
                .customView(viewToInflate,false)
                .positiveText(R.string.update)
                .negativeText(R.string.later)
                .onPositive((materialDialog, dialogAction) -> {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    // The market scheme opens the store page for this package; without a store app
                    // installed, the same page opens on the store's web site.
                    marketIntent.setData(Uri.parse("market://details?id=io.selrivan.mirsalonovandroidpartner"));
                    try {
                        startActivity(marketIntent);
                    } catch (ActivityNotFoundException e) {
                        // Runs only when no app handles the market scheme; this second
                        // startActivity has no catch of its own.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=io.selrivan.mirsalonovandroidpartner")));
                    }
                })
                .build();

        // The same view object was passed to customView, so loading it after build still shows the
        // content in the dialog.
        wv = viewToInflate.findViewById(R.id.wv);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });
        wv.loadDataWithBaseURL(null, getChangeLogText(), "text/html", "utf-8", null);

        return dialog;
    }

    private String getChangeLogText() {
        StringBuilder content = new StringBuilder();
        // Each feature is inserted without escaping, so any markup in it renders; features A and B
        // become <li>A</li><li>B</li>.
        for (String s : UpdateInfo.getInstance(null)
                .getNewFeatures()) {
            content.append("<li>")
                    .append(s)
                    .append("</li>");

        }
        // A required update adds a red heading saying the update is mandatory and that data will
        // not be sent to the server without it.
        String changes = UpdateInfo.getInstance(null).isRequired() ? "<html>\n<body>\n<head>\n" +
                "    " +
                "<style type=\"text/css\">\n" +
                "        li:not(:first-child) {\n" +
                "        " +
                "padding-top: 4px;\n" +
                "        }\n" +
                "    </style>\n" +
                "</head><h4 style=\"color:red;\">* Обязательное  обновление.\n Данные не будут отправляться на сервер без обновления</h4>" : "<html>\n<body>\n<head>\n" +
                "    " +
                "<style type=\"text/css\">\n" +
                "        li:not(:first-child) {\n" +
                "        " +
                "padding-top: 4px;\n" +
                "        }\n" +
                "    </style>\n" +
                "</head>";
        // The ordered list numbers the features in the order getNewFeatures returns them.
        changes += "<h4 style=\"margin-bottom: 0px;\"> Что нового:</h4>\n" +
                "\n" +
                "<ol style=\"margin-top: 2px;\">\n" +
                content +
                "</ol>\n" +
                "</body>";
        return changes;
    }



}
