/*
 * Opens the editor through the Intent its own startForResult builds and checks what it hands back.
 * Typed title and rich content come back as result extras with RESULT_OK, and the screen finishes.
 * Pressing Done with nothing typed leaves the screen open. The open helper starts a bare host
 * activity so startForResult can record its Intent, then builds the editor from that recorded
 * Intent.
 */
package com.norrilor.ccb.ui.common.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.EditText;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.rich_edit.RichTextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/**
 * The editor, opened with the Intent its startForResult builds (as ApplyDetailsFragment opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class CcbEditorActivityTest {

    private static CcbEditorActivity open(String content) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CcbEditorActivity.startForResult(host, "求助说明", "", "标题", content, "内容", 1009);
        // The editor is built from the Intent the host recorded as its next started activity, so
        // the extras it reads at setup are exactly the ones startForResult put in.
        return Robolectric.buildActivity(CcbEditorActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void editorReturnsTheTitleAndContentTyped() {
        CcbEditorActivity editor = open("");
        ((EditText) editor.findViewById(R.id.editor_title_et)).setText("我的标题");
        RichTextEditor content = editor.findViewById(R.id.editor_content_rte);
        content.setText("需要帮助");
        // The image goes in as HTML after the plain text. The check below expects the tag back
        // without its closing slash, and the images extra to hold only the src URL.
        content.insert("<img src=\"http://127.0.0.1/p.png\"/>");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.editor_done));

        ShadowActivity shadow = shadowOf(editor);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("我的标题", result.getStringExtra(CcbEditorActivity.RESULT_DATA_TITLE));
        String html = result.getStringExtra(CcbEditorActivity.RESULT_DATA_CONTENT);
        // The content comes back as HTML, so it is parsed to plain text before looking for the
        // typed words, which could otherwise sit inside markup.
        assertTrue(Html.fromHtml(html).toString().contains("需要帮助"));
        assertTrue(html.contains("<img src=\"http://127.0.0.1/p.png\">"));
        assertEquals("http://127.0.0.1/p.png", result.getStringExtra(CcbEditorActivity.RESULT_DATA_CONTENT_IMAGES));
    }

    @Test
    public void editorKeepsAnEmptyContentOpen() {
        CcbEditorActivity editor = open("");
        // With no content typed, Done is expected to be refused, so isFinishing stays false.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.editor_done));
        assertFalse(editor.isFinishing());
    }
}
