/*
 * Pulls the page title out of a fetched HTML reply and shows it in linkText; when no title is
 * found, the text stays as it was.
 */
package com.dalrofen.heyo.activity;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PostLinkTitleListener implements Response.Listener<String> {
    final PostActivity activity;

    PostLinkTitleListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Matches lowercase tags only, and '.' skips newlines, so a title spanning lines is not
        // found. All matches are joined, so titles "A" and "B" give "AB".
        Pattern pattern = Pattern.compile("<title>.*?</title>", Pattern.CANON_EQ);
        Matcher m = pattern.matcher(response);
        List<String> listTitles = new ArrayList<>();
        while (m.find()) {
            listTitles.add(m.group());
        }

        String htmlTitles = "";
        for (int i = 0; i < listTitles.size(); i++) {
            htmlTitles += listTitles.get(i);
        }

        // Strips every tag, leaving only the text between them.
        htmlTitles = htmlTitles.replaceAll("<.*?>", "");
        if (htmlTitles.length() > 0) {
            activity.linkText.setText(htmlTitles);
        }
    }
}
