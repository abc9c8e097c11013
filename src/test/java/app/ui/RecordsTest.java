/*
 * Covers the three record screens, messages, call logs and contacts, from the home entry through a
 * masked list, a purchase and a search to one row's detail screen. Before each test, TableProvider
 * is registered for the sms, call log and contacts authorities. The sms, call and phone helpers
 * insert rows there through the content resolver. open grants the permission and opens the screen
 * from home; rows and row read the laid-out RecyclerView, buyFrom runs the purchase dialog, and
 * search submits the search box. The last two tests check that a subscription also unlocks rows,
 * and that without the permission the entry first asks for it.
 */
package app.ui;

import static app.AppTestSupport.click;
import static app.AppTestSupport.fromHome;
import static app.AppTestSupport.idle;
import static app.AppTestSupport.latestDialog;
import static app.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.SMSBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.TableProvider;

/**
 * Messages, call logs and contacts: home entry → list of one row per sender, number or contact,
 * masked until bought → search → the row's conversation or record.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /** Noon UTC, so that a minute later is the same day in every time zone. */
    private static final long DAY = 1_700_049_600_000L;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each authority is backed by TableProvider, so the rows inserted below are what the
        // screens' queries read back.
        Robolectric.setupContentProvider(TableProvider.class, "sms");
        Robolectric.setupContentProvider(TableProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
    }

    @Test
    public void messagesAreListedPerSenderUnlockedByPurchaseSearchedAndOpened() {
        // Type 1 is a received message and type 2 a sent one, as in the platform's sms columns.
        // Both of this sender's messages fall on the same day because DAY is noon.
        sms("+15550001111", 1, "Your code is 4821", DAY);
        sms("+15550001111", 2, "Thanks", DAY + 60_000);
        // One day earlier, so this sender's row sorts after the sender with the newer message.
        sms("+15550002222", 1, "Meeting at noon", DAY - 86_400_000);

        SmsSearchFragment list = open(R.id.entry_messages, Manifest.permission.READ_SMS, SmsSearchFragment.class);
        // While locked, each field keeps its first three characters and shows a star for every
        // other one. +15550001111 has 12 characters, so it becomes 3 characters plus 9 stars, and
        // Thanks becomes Tha***. The bracketed count is the sender's message count, and the text
        // is the newest message.
        assertEquals(List.of("+15*********(2) Tha***", "+15*********(1) Mee************"), rows(list));

        buyFrom(list);
        assertEquals(List.of("+15550001111(2) Thanks", "+15550002222(1) Meeting at noon"), rows(list));

        // The keyword matches only the body Meeting at noon, so only that sender's row remains.
        search(list, "noon");
        assertEquals(List.of("+15550002222(1) Meeting at noon"), rows(list));
        // An empty keyword brings back the full list.
        search(list, "");
        assertEquals(2, rows(list).size());

        row(list, 0).performClick();
        SmsSectionActivity conversation = next(list, SmsSectionActivity.class);
        // The conversation screen is expected to hold the very section object the list holds,
        // checked by identity.
        assertSame(list.presenter.sections.get(0), conversation.section);
        assertEquals("+15550001111", text(conversation, R.id.tv_add_des));
        // One day header, then the message received and the one sent, oldest first.
        List<Integer> types = new ArrayList<>();
        for (SMSBean bean : conversation.adapter.getData()) {
            types.add(bean.getItemType());
        }
        assertEquals(List.of(SMSBean.ITEM_DAY, SMSBean.ITEM_IN, SMSBean.ITEM_OUT), types);
        assertEquals("Your code is 4821", conversation.adapter.getData().get(1).getBody());
        // a conversation no longer listed closes its screen
        assertTrue(Robolectric.buildActivity(SmsSectionActivity.class).setup().get().isFinishing());
    }

    @Test
    public void callLogsAreListedPerNumberUnlockedByPurchaseSearchedAndOpened() {
        // Inserted out of time order. The detail list is expected to show the calls newest first.
        call("Annabel", "+15550003333", CallLog.Calls.OUTGOING_TYPE, 10, DAY + 3000);
        call("Annabel", "+15550003333", CallLog.Calls.INCOMING_TYPE, 65, DAY + 2000);
        call("Annabel", "+15550003333", CallLog.Calls.MISSED_TYPE, 0, DAY + 1000);
        // A null cached name makes this row fall back to the number as its title.
        call(null, "+15550004444", CallLog.Calls.OUTGOING_TYPE, 10, DAY);

        CallLogsTab list = open(R.id.entry_call_logs, Manifest.permission.READ_CALL_LOG, CallLogsTab.class);
        // Annabel has 7 characters, so it is masked to Ann plus four stars. The number with the
        // newest call, at DAY + 3000, is listed first.
        assertEquals(List.of("Ann****(3) +15*********", "+15*********(1) +15*********"), rows(list));

        buyFrom(list);
        assertEquals(List.of("Annabel(3) +15550003333", "+15550004444(1) +15550004444"), rows(list));

        // The search matches on the number, so only the nameless caller's row stays.
        search(list, "4444");
        assertEquals(List.of("+15550004444(1) +15550004444"), rows(list));
        search(list, "");

        row(list, 0).performClick();
        CallLogsDetailActivity detail = next(list, CallLogsDetailActivity.class);
        assertSame(list.presenter.sections.get(0), detail.section);
        assertEquals("Annabel", text(detail, R.id.recovered_title_text));
        assertEquals("+15550003333", text(detail, R.id.recovered_number_text));
        // Each call with its kind and length, and its time to the minute.
        assertEquals(List.of("Outgoing 10 sec", "Incoming 1 min 5 sec", "Missed "), callRows(detail));
        // The first row is the newest call. Its time is formatted here in 12-hour form in the
        // default time zone, which the test expects the screen to use.
        View first = detail.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) first.findViewById(R.id.recovered_time_text)).getText().toString()
                .endsWith(new SimpleDateFormat("hh:mm a").format(new Date(DAY + 3000))));
        // a number no longer listed closes its screen
        assertTrue(Robolectric.buildActivity(CallLogsDetailActivity.class).setup().get().isFinishing());
    }

    @Test
    public void contactsAreListedPerContactUnlockedByPurchaseSearchedAndOpened() {
        // Two numbers under contact id 1 make a single Alice row with a count of 2. The row shows
        // the number inserted first.
        phone(1, "Alice", "+15550005555");
        phone(1, "Alice", "+15550006666");
        phone(2, "Bob Stone", "+15550007777");

        ContactsTab list = open(R.id.entry_contacts, Manifest.permission.READ_CONTACTS, ContactsTab.class);
        // Bob Stone has 9 characters counting the space, so it masks to Bob plus six stars.
        assertEquals(List.of("Ali**(2) +15*********", "Bob******(1) +15*********"), rows(list));

        buyFrom(list);
        assertEquals(List.of("Alice(2) +15550005555", "Bob Stone(1) +15550007777"), rows(list));

        search(list, "7777");
        assertEquals(List.of("Bob Stone(1) +15550007777"), rows(list));
        search(list, "");

        row(list, 0).performClick();
        ContactsDetailActivity detail = next(list, ContactsDetailActivity.class);
        assertSame(list.presenter.sections.get(0), detail.section);
        assertEquals("Alice", text(detail, R.id.recovered_title_text));
        // Both of Alice's numbers are listed, in the order they were inserted.
        assertEquals(2, detail.adapter.getData().size());
        assertEquals("+15550006666", detail.adapter.getData().get(1).getPhoneNumber());
        // a contact no longer listed closes its screen
        assertTrue(Robolectric.buildActivity(ContactsDetailActivity.class).setup().get().isFinishing());
    }

    /** A subscription unlocks the rows as the purchase does. */
    @Test
    public void subscriptionShowsRowsInFull() {
        // The purchase is set before the screen opens, so the list is expected to come up
        // unmasked, with no dialog.
        BillingClient.setTestPurchase(ControllerModel.SUBS_ANNUAL);
        idle();
        phone(1, "Alice", "+15550005555");
        ContactsTab list = open(R.id.entry_contacts, Manifest.permission.READ_CONTACTS, ContactsTab.class);
        assertEquals(List.of("Alice(1) +15550005555"), rows(list));
        // With the subscription, a tap opens the detail screen directly.
        row(list, 0).performClick();
        next(list, ContactsDetailActivity.class);
    }

    /** Without the permission the entry asks for it, and opens the list only once it is granted. */
    @Test
    public void entryAsksForThePermissionFirst() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No permission has been granted here, so the tap is expected to request it instead of
        // opening the list.
        home.findViewById(R.id.entry_messages).performClick();
        idle();
        Intent ask = shadowOf(home).getNextStartedActivity();
        // Robolectric records the permission request as a started activity carrying these extras.
        // Exactly READ_SMS must be asked for.
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(List.of(Manifest.permission.READ_SMS), List.of(names));
        // Nothing else has started yet, so the list has not opened before the answer arrives.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Granted in the shadow before the result is delivered, so any check made on the result
        // sees the permission held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        // Delivers the result a granted request would return; names and results match by position.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        idle();
        next(home, SmsSearchFragment.class);
    }

    // ---------------- the phone's records ----------------

    private void sms(String address, int type, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("type", type);
        values.put("body", body);
        // The date is in milliseconds, on the same scale as DAY.
        values.put("date", date);
        app.getContentResolver().insert(Uri.parse("content://sms"), values);
    }

    private void call(String name, String number, int type, int duration, long date) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.DATE, date);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    private void phone(long contactId, String name, String number) {
        ContentValues values = new ContentValues();
        values.put(Phone.CONTACT_ID, contactId);
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        // Every contact gets the same update time, DAY.
        values.put(Phone.CONTACT_LAST_UPDATED_TIMESTAMP, DAY);
        app.getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    // ---------------- the screens ----------------

    private <T extends SectionListActivity<?>> T open(int entry, String permission, Class<T> type) {
        // Granted up front, so fromHome goes straight to the list with no request.
        shadowOf(app).grantPermissions(permission);
        return fromHome(entry, type);
    }

    /** Each row's title and text. */
    private static List<String> rows(SectionListActivity<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            View row = row(list, i);
            // The title and text are joined with a space, giving strings such as +15550001111(2)
            // Thanks after purchase.
            rows.add(((TextView) row.findViewById(R.id.address_text)).getText() + " "
                    + ((TextView) row.findViewById(R.id.body_text)).getText());
        }
        return rows;
    }

    private static View row(SectionListActivity<?> list, int index) {
        // Advances the main looper 300 ms so posted and delayed UI work runs first.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // reading itemView would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView view = list.findViewById(R.id.my_recycle_view);
        return view.findViewHolderForAdapterPosition(index).itemView;
    }

    private static List<String> callRows(CallLogsDetailActivity detail) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < detail.adapter.getItemCount(); i++) {
            View row = detail.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            // The summary is followed by the call's length. An incoming call of 65 seconds reads
            // Incoming 1 min 5 sec, and a missed call has an empty length, leaving Missed plus a
            // space.
            rows.add(((TextView) row.findViewById(R.id.recovered_summary_text)).getText() + " "
                    + ((TextView) row.findViewById(R.id.recovered_time_delete_text)).getText());
        }
        return rows;
    }

    /** A locked row offers the purchase; it is bought. */
    private static void buyFrom(SectionListActivity<?> list) {
        row(list, 0).performClick();
        idle();
        // A locked row must open the purchase dialog, not a detail screen, so no activity may have
        // started.
        assertNull(shadowOf(list).getNextStartedActivity());
        // Set before confirm is clicked, so the purchase the dialog starts comes back as the
        // in-app product and unlocks the rows.
        BillingClient.setTestPurchase(ControllerModel.IN_APP_PRICE);
        click(latestDialog(), R.id.confirm_button);
        idle();
    }

    private static void search(SectionListActivity<?> list, String keyword) {
        EditText box = list.findViewById(R.id.search_edit);
        box.setText(keyword);
        // Setting the text alone does not search. This editor action submits it the way the
        // keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the filtered list be posted before the caller reads rows.
        idle();
    }

    private static String text(Activity activity, int id) {
        // Returns the label as a plain String so it can be compared with assertEquals.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
