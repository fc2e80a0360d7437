/*
 * Builds the client side by hand from the same module provider methods the app uses. Shared
 * preferences feed AccountManager, then come the OkHttp client with its cache and a recording
 * network interceptor, then Retrofit, the API and RequestManager. Each test must call start()
 * first with a StubServer or PaidServer. It then calls RequestManager with a Result subscriber and
 * awaits it while idling the main looper. Finally it checks the RetrofitException kind, the mapped
 * string resource, the raw message, the headers sent and the EventBus events. tearDown unregisters
 * from the bus, clears the server property and stops the server if one is still set.
 */
package com.ralvevex.app1298.components.modules;

import android.app.Application;
import android.os.Looper;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app1298.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app1298.models.settings.AppConfig;
import com.ralvevex.app1298.testing.PaidServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network stack as the modules build it (interceptors, Retrofit with the error-handling call
 * adapter, RequestManager) against the stand-in server, and how ResponseSubscriber maps failures.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStackTest {

    /**
     * Copy-on-write lists, because the interceptor and the event callbacks may add to them from
     * other threads while the test thread reads.
     */
    private final List<Object> mEvents = new CopyOnWriteArrayList<>();
    private final List<Request> mSentRequests = new CopyOnWriteArrayList<>();
    private StubServer mServer;
    private AccountManager mAccountManager;
    private RequestManager mRequestManager;

    @Subscribe
    public void onBlockScreen(ShowBlockScreenEvent event) {
        mEvents.add(event);
    }

    @Subscribe
    public void onUnauthorized(UnauthorizedReceivedEvent event) {
        mEvents.add(event);
    }

    /**
     * The property is set before any module is built, and this test registers on the bus before
     * any request, so no event is missed.
     */
    private void start(StubServer server) throws Exception {
        mServer = server.start(0);
        System.setProperty(Configuration.SERVER_PROPERTY, mServer.baseUrl());
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        mAccountManager = new AccountManagerModule()
                .provideAccountManager(new SharedPreferencesModule().provideSharedPreferences(app));
        RestModule rest = new RestModule();
        // newBuilder keeps the app's client settings and adds the recorder. As a network
        // interceptor it runs after the application interceptors, so it records the request with
        // the headers that are actually sent.
        OkHttpClient client = rest.provideOkHttpClient(mAccountManager, rest.provideOkHttpCache(app)).newBuilder()
                .addNetworkInterceptor(chain -> {
                    mSentRequests.add(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        Retrofit retrofit = rest.provideRetrofit(rest.provideGson(), client);
        mRequestManager = new RequestManagerModule()
                .providesRequestManager(new ServerApiModule().providesRalveVexApi(retrofit));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(Configuration.SERVER_PROPERTY);
        if (mServer != null) {
            mServer.stop();
        }
    }

    /**
     * Takes whichever callback comes first and keeps its arguments. The other fields are written
     * before the volatile done is set, so once await reads done as true it also sees them.
     */
    private static class Result<T> extends ResponseSubscriber<T> {
        volatile boolean done;
        T value;
        RetrofitException error;
        Integer errorRes;
        String errorMessage;

        @Override
        public void onSuccess(T object) {
            value = object;
            done = true;
        }

        @Override
        public void onError(RetrofitException error, Integer errorRes, String errorMessage) {
            this.error = error;
            this.errorRes = errorRes;
            this.errorMessage = errorMessage;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            // Waits at most 10 s. Each 5 ms round idles the main looper so that callbacks posted
            // there run, and the assertion fails with "no answer" if neither callback did.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Test
    public void unpaidFeeMapsToItsMessageAndOpensTheBlockScreen() throws Exception {
        // With the plain StubServer, the AppConfig request is expected to fail as an HTTP error
        // carrying the unpaid-fee key.
        start(new StubServer());
        Result<AppConfig> result = new Result<>();
        mRequestManager.getAppConfig(result);
        result.await();

        assertEquals(RetrofitException.Kind.HTTP, result.error.getKind());
        assertEquals(Integer.valueOf(R.string.ERROR_MONTHLY_FEE_IS_EXPIRED), result.errorRes);
        assertEquals("ERROR_MONTHLY_FEE_IS_EXPIRED", result.errorMessage);
        // Exactly one event, the block screen; no unauthorized event is posted for this error.
        assertEquals(1, mEvents.size());
        assertTrue(mEvents.get(0) instanceof ShowBlockScreenEvent);
    }

    @Test
    public void paidAppConfigArrivesWithTheAppHeadersAndTheTokenOnlyOnceStored() throws Exception {
        start(new PaidServer());
        Result<AppConfig> withoutToken = new Result<>();
        mRequestManager.getAppConfig(withoutToken);
        assertNotNull(withoutToken.await().value);
        // The first recorded request is the AppConfig call; its path ends with the same app id
        // that the appId header carries.
        Request sent = mSentRequests.get(0);
        assertEquals("/api/Application/AppConfig/1298", sent.url().encodedPath());
        assertEquals("1298", sent.header("appId"));
        assertEquals("3.0.0", sent.header("appVersion"));
        // No Authorization header is sent before a token is stored; afterwards the next request
        // carries "bearer " followed by the token.
        assertNull(sent.header("Authorization"));

        mAccountManager.storeToken("token-1");
        Result<AppConfig> withToken = new Result<>();
        mRequestManager.getAppConfig(withToken);
        withToken.await();
        // The last request is checked because the earlier ones stay in the list.
        assertEquals("bearer token-1", mSentRequests.get(mSentRequests.size() - 1).header("Authorization"));
        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void unauthorizedMapsToItsMessageAndPostsTheEvent() throws Exception {
        start(new PaidServer());
        mAccountManager.storeToken("unknown-token");
        Result<?> result = new Result<>();
        // The raw cast lets the wildcard Result stand in for whatever subscriber type getAccount
        // expects; this test reads only the error fields.
        mRequestManager.getAccount((ResponseSubscriber) result);
        result.await();

        assertEquals(401, result.error.getResponse().code());
        assertEquals(Integer.valueOf(R.string.ERROR_USER_IS_UNAUTHORIZED), result.errorRes);
        // A 401 maps to its string resource with no raw text, unlike the keyed errors in the other
        // tests.
        assertNull(result.errorMessage);
        assertEquals(1, mEvents.size());
        assertTrue(mEvents.get(0) instanceof UnauthorizedReceivedEvent);
    }

    @Test
    public void otherServerKeysMapWithoutTheBlockScreen() throws Exception {
        start(new PaidServer());
        Result<?> login = new Result<>();
        // Wrong credentials map to their own string and, as checked below, post no block-screen
        // event.
        mRequestManager.login("nobody@example.com", "secret1", (ResponseSubscriber) login);
        login.await();
        assertEquals(Integer.valueOf(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID), login.errorRes);

        // A key the app doesn't know keeps its raw text and no string.
        Result<ResponseBody> download = new Result<>();
        // The file download goes through the same error mapping as the JSON calls.
        mRequestManager.downloadImage("missing.png", download);
        download.await();
        assertNull(download.errorRes);
        assertEquals("NOT_FOUND", download.errorMessage);
        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void unreachableServerIsNoNetwork() throws Exception {
        start(new PaidServer());
        // The server is stopped before the request, so the connection fails and surfaces as the
        // NETWORK kind. mServer is cleared so that tearDown does not stop it a second time.
        mServer.stop();
        mServer = null;
        Result<AppConfig> result = new Result<>();
        mRequestManager.getAppConfig(result);
        result.await();

        assertEquals(RetrofitException.Kind.NETWORK, result.error.getKind());
        assertEquals(Integer.valueOf(R.string.ERROR_NO_NETWORK), result.errorRes);
        assertNull(result.errorMessage);
    }
}
