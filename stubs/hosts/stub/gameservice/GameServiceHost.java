// Stand-in for the game service (the plugin) and its screens, the Game Center app and the pay app that answer the game SDK.
package stub.gameservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Answers each request that the SDK broadcasts (see GCInternal) from what it holds: the game's
 * settings, the request code and its parameter. The SDK starts the login (7003) and exit-guide (7015)
 * screens as a {@link Screen}, which answers when its button is clicked (login signs in the game's
 * player, whom the account queries need) or back is pressed ({@link #CANCELLED}). Pay (7008) and
 * renew (7027) answer unpaid unless a test calls {@link #answerPay}; a paid order is then confirmed
 * by the pay app's "nearme.pay.response" broadcast. 7033, which this project gives to doGetRegion,
 * answers the device's country.
 * Starting it also installs the Game Center app ("com.nearme.gamecenter") with a launcher screen,
 * and registers the Screen for the SDK's screen intent.
 */
public class GameServiceHost extends BroadcastReceiver {

    public static final int UNPAID = 1;
    public static final int NOT_SIGNED_IN = 2;
    public static final int NOT_FOUND = 3;
    public static final int CANCELLED = 4;

    /** Request codes in the order they came. */
    public final List<Integer> requests = new ArrayList<Integer>();

    private final Context mContext;
    private int mPayCode = UNPAID;
    private String mPlayer;
    private int mAge = -1;
    private final Set<String> mPaidOrders = new HashSet<String>();
    private static GameServiceHost sStarted;

    private GameServiceHost(Context context) {
        mContext = context;
    }

    public static GameServiceHost start(Context context) {
        GameServiceHost host = new GameServiceHost(context);
        context.registerReceiver(host, new IntentFilter("com.nearme.game.sdk.action.REQUEST"),
                Context.RECEIVER_NOT_EXPORTED);
        ComponentName gameCenter = new ComponentName("com.nearme.gamecenter", "com.nearme.gamecenter.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(gameCenter);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(gameCenter, launcher);
        ComponentName screen = new ComponentName(context, Screen.class);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(screen);
        IntentFilter screens = new IntentFilter(Screen.ACTION);
        screens.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(screen, screens);
        return sStarted = host;
    }

    /** How pay and renew answer from now on: 0 paid, else that failure code (10501050: carrier pay). */
    public void answerPay(int code) {
        mPayCode = code;
    }

    @Override
    public void onReceive(Context context, Intent request) {
        int code = request.getIntExtra("requestCode", 0);
        GameCenterSettings game = (GameCenterSettings) request.getSerializableExtra("settings");
        Serializable param = request.getSerializableExtra("param");
        ResultReceiver answer = request.getParcelableExtra("answer");
        requests.add(code);
        try {
            switch (code) {
                case 7003: // login screen, on a click
                    mPlayer = Integer.toHexString((game.appKey + "/" + game.pkgName).hashCode());
                    answer(answer, 0, json("ssoid", mPlayer, "screen", request.getStringExtra("component")));
                    break;
                case 7015: // exit guide screen, on a click
                    answer(answer, 0, json("exit", true, "screen", request.getStringExtra("component")));
                    break;
                case 7011: // user info
                case 7012: // token and ssoid
                case 7018: // verified info
                case 7020: // VIP grade
                    if (mPlayer == null) {
                        answer(answer, NOT_SIGNED_IN, "not signed in");
                    } else {
                        answer(answer, 0, json("ssoid", mPlayer, "token", code == 7012 ? "token-" + mPlayer : null,
                                "age", code == 7018 ? mAge : null, "vipLevel", code == 7020 ? 0 : null));
                    }
                    break;
                case 100088: // modify age
                    mAge = (Integer) param;
                    answer(answer, 0, json("age", mAge));
                    break;
                case 7008: // pay
                case 7027: // renew
                    pay(code, (PayInfo) param, answer);
                    break;
                case 7028: // cancel renew
                case 7032: // check pay result
                    boolean known = code == 7028 ? mPaidOrders.remove("renew-" + param) : mPaidOrders.contains(param);
                    answer(answer, known ? 0 : NOT_FOUND, json("order", param, "known", known));
                    break;
                case 7033: // region
                    answer(answer, 0, json("region", Locale.getDefault().getCountry()));
                    break;
                default:
                    answer(answer, 0, json("requestCode", code, "game", game.pkgName,
                            "param", param instanceof String || param instanceof Number ? param : null));
            }
        } catch (Exception e) {
            answer(answer, NOT_FOUND, e.toString());
        }
    }

    /** The plugin screen that the SDK starts: its name and one button, whose click answers as the host does. */
    public static class Screen extends Activity implements View.OnClickListener {
        public static final String ACTION = "com.nearme.game.sdk.action.START_SCREEN";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(this);
            name.setText(getIntent().getStringExtra("component"));
            layout.addView(name);
            Button button = new Button(this);
            button.setId(android.R.id.button1);
            button.setText(getIntent().getIntExtra("requestCode", 0) == 7003 ? "Sign in" : "Exit game");
            button.setOnClickListener(this);
            layout.addView(button);
            setContentView(layout);
        }

        @Override
        public void onClick(View button) {
            sStarted.onReceive(this, getIntent());
            finish();
        }

        @Override
        public void onBackPressed() {
            answer((ResultReceiver) getIntent().getParcelableExtra("answer"), CANCELLED, "cancelled");
            finish();
        }
    }

    private void pay(int code, PayInfo payInfo, ResultReceiver answer) throws Exception {
        if (mPayCode != 0) {
            answer(answer, mPayCode, json("order", payInfo.getOrder(), "paid", false));
            return;
        }
        mPaidOrders.add(code == 7027 ? "renew-" + payInfo.getOrder() : payInfo.getOrder());
        final String msg = json("order", payInfo.getOrder(), "amount", payInfo.getAmount(), "paid", true);
        answer(answer, 0, msg);
        if (code == 7008) {
            // the pay app confirms once the game has had the answer
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mContext.sendBroadcast(new Intent("nearme.pay.response").putExtra("msg", msg).putExtra("code", 0));
                }
            });
        }
    }

    private static void answer(ResultReceiver answer, int code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        answer.send(code, bundle);
    }

    private static String json(Object... pairs) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.putOpt((String) pairs[i], pairs[i + 1]);
        }
        return json.toString();
    }
}
