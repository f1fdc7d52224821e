package com.garterex.tianshi.promo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.garterex.tianshi.R;
import com.garterex.tianshi.activity.Login_RegisterActivity;
import com.garterex.tianshi.activity.NoteShareActivity;
import com.garterex.tianshi.activity.NoteTemplateActivity;
import com.garterex.tianshi.server.ShopServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** SMS templates listed, one opened, its text copied. */
public class NoteShareTest extends PromoTest {

    private static final String NEW_TEA = "明前西湖龙井新茶上架，买茶送便携茶具，数量有限。";

    @Test
    public void openAndCopyTemplate() {
        login(SELLER_PHONE, SELLER_PASS);
        NoteShareActivity notes = start(NoteShareActivity.class);
        ListView list = (ListView) notes.findViewById(R.id.notes_list);
        // The list fills from a server request, so the test waits for all three rows before
        // reading any of them.
        waitOwnRows(list, 3);
        assertEquals("新店开张 | 新品上架 | 节日问候", names(list));
        // Row index 1 is the second template; its name and content are checked joined by " | ".
        assertEquals("新品上架 | " + NEW_TEA, rowTexts(list, 1));

        tapRow(list, 1);
        // Robolectric records the launch intent instead of starting the activity, so the test
        // starts the template screen itself with that intent.
        Intent intent = nextStarted(notes);
        assertEquals("2", intent.getStringExtra("templateId"));
        NoteTemplateActivity template = start(NoteTemplateActivity.class, intent);
        waitText(template, R.id.notetemplate_text, NEW_TEA);
        click(template, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(NEW_TEA, clipboard.getText().toString());
        waitToast("内容复制成功,请前往短信分享.");
    }

    /**
     * An unknown template answers 4 and a disabled one 5, shown in red; logged out the list says so
     * and the template screen opens the login screen.
     */
    @Test
    public void unknownTemplateOrLoggedOut() {
        start(NoteShareActivity.class);
        // Logged out, the list request does not give a usable list, so the screen shows the server
        // error toast.
        waitToast("服务器异常");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteTemplateActivity.class)
                .putExtra("templateId", "99");
        Intent next = nextStarted(start(NoteTemplateActivity.class, intent));
        assertEquals(Login_RegisterActivity.class.getName(), next.getComponent().getClassName());

        login(SELLER_PHONE, SELLER_PASS);
        NoteTemplateActivity template = start(NoteTemplateActivity.class, intent);
        waitToast("不存在该短信模板");
        // With no template text there is nothing to copy, so the latest toast is still the
        // not-found message.
        click(template, R.id.tv_copy); // nothing to copy
        assertEquals("不存在该短信模板", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The server's template handler answers "5" for any template that has a "disabled"
        // property.
        ShopServer.shop().find("smsTemplates", "templateId", "3").addProperty("disabled", true);
        // putExtra replaces the "99" id on the same intent, so template 3 is requested.
        template = start(NoteTemplateActivity.class, intent.putExtra("templateId", "3"));
        waitText(template, R.id.notetemplate_text, "该短信模板已被禁止");
        assertEquals(Color.RED, ((TextView) template.findViewById(R.id.notetemplate_text)).getCurrentTextColor());
    }
}
