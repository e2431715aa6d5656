/*
 * Robolectric tests for the toy diagnosis screen reached from Settings, run against a stub server
 * and one simulated toy. setUp resets the phone, starts the server, and connects a toy with
 * battery 57 before opening Home; tearDown finishes the screens and stops the server, so each test
 * starts from the same state. openDiagnosis taps a Settings entry and starts the activity that the
 * tap launched, rows reads each toy row as text, and pullDown fakes a downward drag. The feedback
 * test fills the form one field at a time, checks the tip shown at each refusal, and confirms the
 * server gets nothing until every required field is set.
 */
package com.garnetec.base_library.diagnosis;

import static com.garnetec.base_library.login.ServerSupport.await;
import static com.garnetec.base_library.login.ServerSupport.click;
import static com.garnetec.base_library.login.ServerSupport.lastTip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.login.ServerSupport;
import com.garnetec.base_library.setting.SettingActivity;
import com.garnetec.toy.ToyDevice;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import com.garnetec.stubserver.AppServer;

/** Toy diagnosis from the Settings menu, and the feedback form it leads to. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisActivityTest {

    /**
     * The stub server's feedbacks list collects every report the app posts, and the feedback test
     * reads its first entry.
     */
    private AppServer server;
    private Application app;
    /**
     * This is kept as a field because its address and battery must reappear in the feedback
     * report's toys array.
     */
    private ToyDevice toy;

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
        server = ServerSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // AndroidUtilCode's Utils must be given the application before its helpers are used.
        Utils.init(app);
        // Battery 57 is what the diagnosis row shows as "57%" and what the report sends as
        // electricQuantity.
        toy = ToyDevice.protocol1(0xF1, ToyDevice.BIT_SUCK | ToyDevice.BIT_HEAT).name("Lover One").battery(57);
        ToyTestSupport.connectAndOpenHome(toy);
    }

    @After
    public void tearDown() throws Exception {
        ToyTestSupport.finish();
        // stop is static and stops the server that setUp started.
        AppServer.stop();
    }

    private DiagnosisActivity openDiagnosis() {
        SettingActivity setting = ToyTestSupport.start(SettingActivity.class, new Intent(app, SettingActivity.class));
        ListView menu = setting.findViewById(R.id.help_list);
        // The entry at position 1, the second in the help list, is the one that opens diagnosis;
        // the row view is inflated only so the click has a view to pass.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        ToyTestSupport.idle(10);
        // Robolectric records a started intent without launching it, so the test takes the
        // recorded intent and starts the activity itself.
        DiagnosisActivity diagnosis = ToyTestSupport.start(DiagnosisActivity.class,
                ToyTestSupport.nextStarted(DiagnosisActivity.class.getName()));
        // The half-second idle gives the screen time to list the toys before any test reads rows.
        ToyTestSupport.idle(500);
        return diagnosis;
    }

    /** Each toy row as shown: name, and "=battery" when the battery is shown. */
    private static List<String> rows(DiagnosisActivity diagnosis) {
        ListView list = diagnosis.findViewById(R.id.device_list);
        // the toys' rows, without the empty-list header and the footer
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView makes each call inflate a fresh row, so every row is
            // built from its own item.
            View row = adapter.getView(i, null, list);
            TextView battery = row.findViewById(R.id.battery_txt);
            // For example, the connected toy with a visible battery "57%" gives "Lover One=57%",
            // and a toy whose battery view is hidden gives just "Duo".
            rows.add(((TextView) row.findViewById(R.id.ble_name)).getText()
                    + (battery.getVisibility() == View.VISIBLE ? "=" + battery.getText() : ""));
        }
        return rows;
    }

    private static void pullDown(View view) {
        // Every event shares the same down and event time t, so the drag is delivered all at once.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Each step holds {action, y}: down at y 10, moves to 150 and 300, then up at 300, a
        // 290-pixel drag down the horizontal centre; the action is kept as a float and cast back
        // to int.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            MotionEvent event = MotionEvent.obtain(t, t, (int) step[0], x, step[1], 0);
            view.dispatchTouchEvent(event);
            // Recycling returns the event to MotionEvent's pool once the view has handled it.
            event.recycle();
        }
    }

    @Test
    public void listsTheConnectedToyWithItsBatteryAndRescansOnPull() {
        // The second toy is powered on before the screen opens, so the first scan finds it; it has
        // no shown battery.
        ToyDevice other = ToyDevice.protocol2(26).name("Duo").powerOn();
        DiagnosisActivity diagnosis = openDiagnosis();
        assertEquals(List.of("Lover One=57%", "Duo"), rows(diagnosis));

        // After power-off, only the pull-down rescan drops the toy from the list.
        other.powerOff();
        pullDown(diagnosis.findViewById(R.id.refresh_layout));
        ToyTestSupport.idle(10);
        assertEquals(List.of("Lover One=57%"), rows(diagnosis));
        // The toy reappears within a second of powering on, without another pull.
        other.powerOn();
        ToyTestSupport.idle(1000);
        assertEquals(List.of("Lover One=57%", "Duo"), rows(diagnosis));
    }

    private static void pick(int position) {
        // The latest dialog is the popup list opened by the click just before; a position picks
        // its item directly.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.xpopup_list);
        list.performItemClick(null, position, position);
        ToyTestSupport.idle(10);
    }

    @Test
    public void feedbackWithAnEmptyFieldIsRefusedAndAFullOneReachesTheServerWithTheToy() {
        DiagnosisActivity diagnosis = openDiagnosis();
        click(diagnosis.findViewById(R.id.feed_btn));
        DiagnosisSubmitActivity form = ToyTestSupport.start(DiagnosisSubmitActivity.class,
                ToyTestSupport.nextStarted(DiagnosisSubmitActivity.class.getName()));
        View submit = form.findViewById(R.id.submit_button);

        ((EditText) form.findViewById(R.id.email_edit)).setText("amy@example.org");
        click(form.findViewById(R.id.type_edit));
        // Position 2 is the third type, which the report later sends as issueType 3; the channel
        // at position 0 is sent as salesChannel 1.
        pick(2);
        ((EditText) form.findViewById(R.id.content_edit)).setText("It stops after a minute");
        ((CheckBox) form.findViewById(R.id.check_box)).setChecked(true);
        click(submit);
        // Everything but the product is filled, so submit is refused with the qsrcpmc tip.
        assertEquals(app.getString(R.string.qsrcpmc), lastTip());

        ((EditText) form.findViewById(R.id.product_edit)).setText("Lover One");
        click(submit);
        // With the product set, the refusal moves on to the diagnosis_qxzgmqd tip, and the 300 ms
        // wait shows that no report was sent.
        assertEquals(app.getString(R.string.diagnosis_qxzgmqd), lastTip());
        ToyTestSupport.idle(300);
        assertTrue(server.feedbacks.isEmpty());

        // The channel and order-number views are found by tag on the whole window rather than by
        // id.
        View channel = form.getWindow().getDecorView().findViewWithTag("channel_text");
        click(channel);
        pick(0);
        ((EditText) form.getWindow().getDecorView().findViewWithTag("number_edit")).setText("A-123");
        click(submit);
        // await polls until the stub server has recorded a report.
        await("the report", () -> !server.feedbacks.isEmpty());

        JsonObject report = server.feedbacks.get(0);
        assertEquals("Lover One", report.get("product").getAsString());
        assertEquals("amy@example.org", report.get("email").getAsString());
        assertEquals(3, report.get("issueType").getAsInt());
        assertEquals(1, report.get("salesChannel").getAsInt());
        assertEquals("A-123", report.get("orderNumber").getAsString());
        // With this setup the device block reports osType 1 and bluetoothStatus 1.
        assertEquals(1, report.getAsJsonObject("device").get("osType").getAsInt());
        assertEquals(1, report.getAsJsonObject("device").get("bluetoothStatus").getAsInt());
        assertEquals(1, report.getAsJsonArray("toys").size());
        JsonElement sent = report.getAsJsonArray("toys").get(0);
        // The toy's serial number is its address, and the connected toy reports linkStatus 1 with
        // the battery of 57 from setUp.
        assertEquals(toy.getAddress(), sent.getAsJsonObject().get("serialNumber").getAsString());
        assertEquals("Lover One", sent.getAsJsonObject().get("model").getAsString());
        assertEquals(1, sent.getAsJsonObject().get("linkStatus").getAsInt());
        assertEquals(57, sent.getAsJsonObject().get("electricQuantity").getAsInt());

        // The form closes after its tip rather than at once, so this waits for it to finish.
        await("the form to close after the tip", form::isFinishing);
    }
}
