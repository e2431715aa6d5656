/*
 * Robolectric tests for the profile screen, opened by tapping the Settings header as a logged-in
 * user. setUp seeds one user on a fresh local AppServer and stores its session, so each test
 * starts logged in. Edits go through input and list dialogs and are awaited until the screen shows
 * them. They are then checked on the server's record and the row in the phone's database, and for
 * the age also on the IUser singleton. The avatar test runs the real crop activity and downloads
 * the uploaded file back from the server.
 */
package com.garnetec.base_library.login;

import static com.garnetec.base_library.login.ServerSupport.await;
import static com.garnetec.base_library.login.ServerSupport.click;
import static com.garnetec.base_library.login.ServerSupport.follow;
import static com.garnetec.base_library.login.ServerSupport.lastTip;
import static com.garnetec.base_library.login.ServerSupport.storeSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.bean.UserInfo;
import com.garnetec.base_library.setting.SettingActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.garnetec.stubserver.AppServer;

/** The profile screen, opened from the Settings header, edits through the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {

    private AppServer server;
    private Application app;
    /**
     * The seeded user, whose session setUp stores before any screen is built.
     */
    private AppServer.User user;

    @Before
    public void setUp() {
        server = ServerSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        user = server.addUser("amy@example.org", "Amy", "secret1");
        storeSession(server, user);
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    private UserInfoActivity openProfile() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The header layout is the tap target that opens the profile for a logged-in user.
        click(setting.findViewById(R.id.round_login_layout));
        return follow(setting, UserInfoActivity.class);
    }

    /** Types into the profile's input dialog and confirms. */
    private static void enter(String text) {
        // Takes the latest dialog, so it must be called right after the click that opened the
        // input dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_view)).setText(text);
        click(dialog.findViewById(R.id.ok_button));
    }

    /** The user row stored on the phone, read back from the database. */
    private UserInfo storedUser() {
        // get(0) expects the row stored for the session to be there; an empty table throws rather
        // than returning null.
        return new DaoMaster(new DaoMaster.DevOpenHelper(app, "user-db", null).getWritableDatabase())
                .newSession().getUserInfoDao().loadAll().get(0);
    }

    @Test
    public void ageAndAddressAreSavedOnTheServerAndLocallyAndARefusedAgeChangesNothing() {
        UserInfoActivity info = openProfile();
        TextView age = info.findViewById(R.id.age_txt);
        TextView address = info.findViewById(R.id.address_txt);
        assertEquals("Amy", ((TextView) info.findViewById(R.id.nick_txt)).getText().toString());
        assertEquals("amy@example.org", ((TextView) info.findViewById(R.id.email_txt)).getText().toString());

        click(age);
        enter("34");
        // The label changes only after the server's reply, so it is awaited instead of read at
        // once.
        await("the new age", () -> age.getText().toString().equals("34"));
        assertEquals(34, server.userByEmail("amy@example.org").age);
        assertEquals(34, storedUser().getAge());

        click(address);
        enter("Berlin");
        await("the new address", () -> address.getText().toString().equals("Berlin"));
        assertEquals("Berlin", server.userByEmail("amy@example.org").address);
        assertEquals("Berlin", storedUser().getAddress());
        // Saving the address keeps the age set before it.
        assertEquals(34, server.userByEmail("amy@example.org").age);

        click(age);
        // A negative age is refused with a tip, and label, server, database and IUser all keep 34.
        enter("-1");
        await("the refusal", () -> lastTip().equals("The age must be a number"));
        assertEquals("34", age.getText().toString());
        assertEquals(34, server.userByEmail("amy@example.org").age);
        assertEquals(34, storedUser().getAge());
        assertEquals(34, IUser.getInstance().getUserInfo().getAge());

        // The refused age is not sent along with the next change.
        click(info.findViewById(R.id.sex_txt));
        // The gender choices are a popup list; position 2 is the entry shown as R.string.nv and
        // saved as gender 2.
        ListView genders = ShadowDialog.getLatestDialog().findViewById(R.id.xpopup_list);
        // Clicking by position with no view is enough for the list's item listener.
        genders.performItemClick(null, 2, 2);
        TextView sex = info.findViewById(R.id.sex_txt);
        await("the new gender", () -> sex.getText().toString().equals(app.getString(R.string.nv)));
        assertEquals(2, server.userByEmail("amy@example.org").gender);
        // The age still being 34 on the server after the gender save shows the refused -1 was not
        // kept in the profile sent along with it.
        assertEquals(34, server.userByEmail("amy@example.org").age);
        assertEquals(2, storedUser().getGender());
    }

    @Test
    public void aGalleryPictureIsCroppedSquareUploadedAndShown() throws Exception {
        // A red 640 x 480 picture: the app asks for a square crop of at most 300 px.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // A solid fill makes the middle pixel of any crop or scale of the picture red, which isRed
        // checks.
        new Canvas(picture).drawColor(Color.RED);
        File file = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        UserInfoActivity info = openProfile();
        ShadowActivity shadow = shadowOf(info);
        click(info.findViewById(R.id.user_logo));
        ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.xpopup_list);
        // Position 1 of the source list picks the gallery, which the app starts for a result
        // through a chooser.
        sources.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        // Hands the file back as the chooser's result, as a gallery app would.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        ShadowActivity.IntentForResult cropRequest = shadow.getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), cropRequest.intent.getComponent().getClassName());
        // The crop request runs in a real UCropActivity built from its intent.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest.intent).setup().get();
        // The done control is found by its tag in the crop screen's view tree.
        click(crop.getWindow().getDecorView().findViewWithTag("done"));
        assertTrue(crop.isFinishing());
        // Forwards the crop screen's own result code and intent to the profile, as the system
        // would when it finishes.
        shadow.receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The photo URL is set only after the upload reply.
        await("the uploaded photo's URL", () -> IUser.getInstance().getUserInfo().getPhoto() != null);
        String url = IUser.getInstance().getUserInfo().getPhoto();
        assertEquals(server.userByEmail("amy@example.org").photo, url);
        assertEquals(url, storedUser().getPhoto());
        assertNotNull(((ImageView) info.findViewById(R.id.user_logo)).getDrawable());
        // Once a photo is set, the picture-select marker is hidden.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.user_img_sel).getVisibility());

        // Reads the uploaded file back over HTTP from the URL the server gave out.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        Bitmap uploaded;
        try (InputStream in = connection.getInputStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        // 640 x 480 cropped to a square and capped at 300 px gives 300 x 300.
        assertEquals(300, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());
        assertTrue(isRed(uploaded));

        // Opened again, the profile loads the avatar from the server's URL.
        ImageView logo = openProfile().findViewById(R.id.user_logo);
        // A new profile screen loads the avatar asynchronously, so this waits until its drawable
        // is a red bitmap.
        await("the avatar from the URL", () -> logo.getDrawable() instanceof BitmapDrawable
                && isRed(((BitmapDrawable) logo.getDrawable()).getBitmap()));
    }

    private static boolean isRed(Bitmap bitmap) {
        // Only the middle pixel is read, which a centred crop and scale of a solid fill keep
        // unchanged.
        int middle = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The thresholds leave room for compression and scaling: pure red (255, 0, 0) passes, a
        // dark red with red at 150 does not.
        return Color.red(middle) > 200 && Color.green(middle) < 60 && Color.blue(middle) < 60;
    }
}
