package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Replacement server for the app's backends (test-only; the real services can't be had here).
 * One http proxy and one https proxy on 127.0.0.1: the JVM's proxy settings point the app's OkHttp at them,
 * so the app keeps its own hosts. https is answered through CONNECT with TLS under a certificate made at start,
 * which the JVM trusts through javax.net.ssl.trustStore. Requests are routed by the first and last path
 * segment ("zim/Login", "Wallet/MyWallet", "Logistics/...", "ReimbursementCommon/..."), read and answered
 * with the app's own request and response classes through Gson. State lives in memory ({@link State}).
 */
public class ReplacementServer
{
    public interface Handler
    {
        Object Handle(Exchange e) throws Exception;
    }

    /** One request as a handler sees it */
    public static class Exchange
    {
        public final RecordedRequest request;
        public final String host;
        public final String path;
        public final byte[] body;
        private final State state;

        Exchange(RecordedRequest request, String host, String path, State state)
        {
            this.request = request;
            this.host = host;
            this.path = path;
            this.body = request.getBody().readByteArray();
            this.state = state;
        }

        public String Text()
        {
            return new String(body, StandardCharsets.UTF_8);
        }

        public <T> T Body(Class<T> c)
        {
            return GSON.fromJson(Text(), c);
        }

        public JsonElement Json()
        {
            return body.length == 0 ? null : new JsonParser().parse(Text());
        }

        /** The signed-in account of the request's ClientId, or null */
        public State.Account Account()
        {
            JsonElement json = Json();
            if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("ClientId"))
                return null;
            return state.sessions.get(json.getAsJsonObject().get("ClientId").getAsString());
        }
    }

    public static final Gson GSON = new Gson();

    public final State state = new State();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();

    public ReplacementServer()
    {
        AccountApi.Register(this, state);
        FileApi.Register(this, state);
        ImApi.Register(this, state);
        ContactApi.Register(this, state);
        GroupApi.Register(this, state);
        ProfileApi.Register(this, state);
        WalletApi.Register(this, state);
        LogisticsApi.Register(this, state);
        ClaimApi.Register(this, state);
        CompareApi.Register(this, state);
    }

    /** Registers a handler for "Area/Method" (case does not matter) */
    public void On(String route, Handler handler)
    {
        handlers.put(route.toLowerCase(Locale.ROOT), handler);
    }

    /** The handler registered for "Area/Method", or null */
    public Handler Get(String route)
    {
        return handlers.get(route.toLowerCase(Locale.ROOT));
    }

    /** True when a handler is registered for "Area/Method" */
    public boolean Has(String route)
    {
        return handlers.containsKey(route.toLowerCase(Locale.ROOT));
    }

    private static HeldCertificate certificate;

    /** Starts both proxies and points the JVM's proxy and trust settings at them */
    public ReplacementServer Start() throws Exception
    {
        // one certificate for the JVM: its TLS clients keep the trust they were built with
        synchronized (ReplacementServer.class)
        {
            if (certificate == null)
                certificate = new HeldCertificate.Builder()
                        .commonName("replacement server")
                        .addSubjectAlternativeName("logistics-api.example")
                        .addSubjectAlternativeName("www.expense-service.example")
                        .addSubjectAlternativeName("localhost")
                        .build();
        }
        HandshakeCertificates certificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("replacement", certificate.certificate());
        File store = File.createTempFile("replacement", ".p12");
        store.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(store))
        {
            trust.store(out, "replacement".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "replacement");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        http.setDispatcher(new Router(false));
        https.setDispatcher(new Router(true));
        https.useHttps(certificates.sslSocketFactory(), true);
        https.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
        http.start(InetAddress.getByName("127.0.0.1"), 0);
        https.start(InetAddress.getByName("127.0.0.1"), 0);

        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    public void Stop() throws Exception
    {
        http.shutdown();
        https.shutdown();
        for (String key : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"})
            System.clearProperty(key);
    }

    /** The SMS code that the server "sent" to this phone last, or null */
    public String GetSmsCode(String cellphone)
    {
        State.Code code = state.codes.get(cellphone);
        return code == null ? null : code.sms;
    }

    private class Router extends Dispatcher
    {
        private final boolean bTunnel;

        Router(boolean tunnel)
        {
            bTunnel = tunnel;
        }

        @Override
        public MockResponse peek()
        {
            return bTunnel ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END) : super.peek();
        }

        @Override
        public MockResponse dispatch(RecordedRequest request)
        {
            if ("CONNECT".equals(request.getMethod()))
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            String target = request.getRequestLine().split(" ")[1];
            HttpUrl url = HttpUrl.parse(target);
            if (url == null)
                url = HttpUrl.parse("https://" + (request.getHeader("Host") == null ? "tunnel" : request.getHeader("Host")) + target);
            java.util.List<String> segments = url.pathSegments();
            String route = segments.get(0) + "/" + segments.get(segments.size() - 1);
            Handler handler = handlers.get(route.toLowerCase(Locale.ROOT));
            if (handler == null && "files".equalsIgnoreCase(segments.get(0)))
                handler = handlers.get("files/*");
            if (handler == null)
                return new MockResponse().setResponseCode(404).setBody("no route " + route);
            try
            {
                Object result = handler.Handle(new Exchange(request, url.host(), url.encodedPath(), state));
                if (result instanceof MockResponse)
                    return (MockResponse) result;
                if (result instanceof byte[])
                    return new MockResponse().setBody(new Buffer().write((byte[]) result));
                return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                        .setBody(result instanceof String ? (String) result : GSON.toJson(result));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return new MockResponse().setResponseCode(500).setBody(String.valueOf(ex));
            }
        }
    }

    /** Everything the server knows, in memory */
    public static class State
    {
        public static class Account
        {
            public String Id;
            public String Cellphone;
            public String Password;     // lowercase hex MD5, as the app sends it
            public String NickName;
            public String HeadImgUrl;
            public int Number;
            public String Token;        // IM token
        }

        static class Code
        {
            String rnd;
            String sms;
        }

        public final Map<String, Account> accounts = new ConcurrentHashMap<>();     // by Id
        public final Map<String, Account> sessions = new ConcurrentHashMap<>();     // by ClientId
        final Map<String, Code> codes = new ConcurrentHashMap<>();                  // by cellphone
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();         // by saved file name
        /** Companies (GroupType 1, no ParentEnterpriseId), their departments (ParentEnterpriseId set) and public groups (GroupType 2), by Id */
        public final Map<String, com.cjj.sungocar.data.bean.SCGroupBean> groups = new ConcurrentHashMap<>();
        int nNextNumber = 100001;

        public Account FindByLogin(String loginId)
        {
            for (Account a : accounts.values())
                if (a.Cellphone.equals(loginId) || String.valueOf(a.Number).equals(loginId))
                    return a;
            return null;
        }
    }
}
