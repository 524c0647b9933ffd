// Stand-in for the maker's PDF viewer: renders the local file's pages with PdfRenderer, else shows its name.
package com.artifex.mupdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

public class MuPDFActivity extends Activity {
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_TITLE = "title";
    /**
     * Only this many pages are drawn, unlike the MuPDF viewer, which shows every page of the
     * document.
     */
    private static final int MAX_PAGES = 20;

    public static void startActivity(Activity activity, String path, String title) {
        Intent intent = new Intent(activity, MuPDFActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        TextView tvName = new TextView(this);
        tvName.setText(getIntent().getStringExtra(EXTRA_TITLE) + "\n" + path);
        pages.addView(tvName);
        // Below Android 5.0, or without a path, only the title and path are shown, while MuPDF
        // renders on older versions too.
        if (path != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                render(new File(path), pages);
            } catch (Throwable e) {
                tvName.append("\n" + e);
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(pages);
        setContentView(scrollView);
    }

    private void render(File file, LinearLayout pages) throws Exception {
        int width = getResources().getDisplayMetrics().widthPixels;
        PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        try {
            for (int i = 0; i < Math.min(renderer.getPageCount(), MAX_PAGES); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()),
                        Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                pages.addView(imageView);
            }
        } finally {
            renderer.close();
        }
    }
}
