/*
 * Tests the server Main over real HTTP with OkHttp; each test starts it on a fresh port and stops
 * it afterwards. post builds the JSON body and headers and returns the parsed reply. smsCode
 * captures System.out while it asks for a code and reads back the code the server prints. One test
 * logs in with that code and uses the returned token to read the profile. The other checks that a
 * wrong code is refused and that no profile can be read without a token.
 */
package s4sserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server stand-in, over HTTP as the app calls it: SMS code, login, profile. */
public class ServerLoginTest {

    private static final String TEL = "13800000001";
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Set in start() before each test; every request URL is built from it.
     */
    private String base;

    @Before
    public void start() throws IOException {
        base = "http://127.0.0.1:" + Main.start(0) + "/";
    }

    @After
    public void stop() {
        Main.stop();
    }

    /** A JSON body of strings as HttpManager.getRequestParamJson builds it, with the token when given. */
    private JsonObject post(String path, String token, String... keysAndValues) throws IOException {
        JsonObject body = new JsonObject();
        // Every call carries the same fixed device id and app version.
        body.addProperty("cuid", "test-device");
        body.addProperty("appVerName", "2.1.0");
        // The arguments pair up as key then value, so ("tel", TEL) adds "tel": "13800000001"; an
        // odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(base + path).header("X-Api-Version", "1.0.0")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()));
        if (token != null) {
            body.addProperty("access_token", token);
            request.header("Cookie", "access_token=" + token);
        }
        // try-with-resources closes the response. The body is read in full and then parsed; a body
        // that is not a JSON object makes getAsJsonObject throw.
        try (Response response = http.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Asks for a code and reads it from the server's console. */
    private String smsCode() throws IOException {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            // The code request itself must answer code 0 before its console output is searched.
            assertEquals(0, post("v2/user/code", null, "tel", TEL).get("code").getAsInt());
        } finally {
            System.setOut(out);
        }
        // The line "SMS code for 13800000001: 654321" yields 654321; assertTrue fails the test
        // when no such line was printed.
        Matcher code = Pattern.compile("SMS code for " + TEL + ": (\\d+)").matcher(console.toString());
        assertTrue(code.find());
        return code.group(1);
    }

    @Test
    public void theIssuedCodeLogsInAndTheTokenReadsTheProfile() throws IOException {
        // Logs in with sid 0 and the issued code; the reply's data object holds both User and
        // Token.
        JsonObject login = post("v2/user/login", null, "sid", "0", "tel", TEL, "code", smsCode()).getAsJsonObject("data");
        JsonObject user = login.getAsJsonObject("User");
        // The demo manager's own shop is 1, and the shop of the first ShopUser entry is shop 1
        // too.
        assertEquals(1, user.get("ShopId").getAsInt());
        assertEquals(1, user.getAsJsonArray("ShopUser").get(0).getAsJsonObject().getAsJsonObject("Shop").get("Id").getAsInt());

        // Only the token from the login reply, sent as a cookie, identifies the user here; no
        // other fields are passed.
        JsonObject info = post("v2/user/info", login.get("Token").getAsString());
        assertEquals(0, info.get("code").getAsInt());
        assertEquals(TEL, info.getAsJsonObject("data").get("Tel").getAsString());
        // Two ShopUser entries, one for each shop the manager works in.
        assertEquals(2, info.getAsJsonObject("data").getAsJsonArray("ShopUser").size());
    }

    @Test
    public void aWrongCodeIsRefused() throws IOException {
        String code = smsCode();
        // Chooses a code that must differ from the issued one: 000000, or 111111 when 000000 was
        // the code issued.
        JsonObject reply = post("v2/user/login", null, "tel", TEL, "code", code.equals("000000") ? "111111" : "000000");
        assertNotEquals(0, reply.get("code").getAsInt());
        assertFalse(reply.get("msg").getAsString().isEmpty());
        // With no token the profile call must fail as well, so the test expects that the refused
        // login left nothing signed in.
        assertNotEquals(0, post("v2/user/info", null).get("code").getAsInt());
    }
}
