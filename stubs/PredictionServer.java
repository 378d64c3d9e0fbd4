/*
 * Stand-in for the prediction server that the app's URLs name, which can't be reached from here.
 * It answers GET /fly/astro/<page>.jsp?day=&month=&year=&hr=&min= for any page with a few lines of
 * text worked out from the request: the topic, the date and time of birth, the sun sign and a line
 * chosen from the birth numbers. A bad field gets 400 with a one-line reason.
 * Start: java stubs/PredictionServer.java PORT. The app reaches it as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so any host name in a URL comes here.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PredictionServer {

    static final Pattern PAGE = Pattern.compile("/fly/astro/([A-Za-z]+)\\.jsp");
    static final String[] FIELDS = {"day", "month", "year", "hr", "min"};
    static final int[] DAYS_IN_MONTH = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    // A sign starts on day START_DAY[i] of month i+1; before that it is the previous one.
    static final int[] START_DAY = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};
    static final String[] SIGNS = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
        "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
    static final String[] OUTLOOK = {
        "A bold start pays off; act before the month is out.",
        "Patience and a trusted partner bring the best result.",
        "Speak up: a clear word opens the door you are waiting at.",
        "Steady work now lays a firm base for the year ahead.",
        "A change of plan turns out well; stay open to it.",
        "Care for those close to you and they will stand by you.",
        "Take time to reflect before you commit.",
        "Money matters improve once old dues are settled.",
        "A long effort nears its end; finish what you began."};

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", PredictionServer::handle);
        server.start();
        System.out.println("Prediction server stand-in on 127.0.0.1:" + args[0]);
    }

    static void handle(HttpExchange exchange) throws IOException {
        Matcher page = PAGE.matcher(exchange.getRequestURI().getPath());
        int status = 200;
        String body;
        int[] n = new int[FIELDS.length];
        if (!page.matches()) {
            status = 404;
            body = "No such page: " + exchange.getRequestURI().getPath();
        } else {
            body = parse(exchange.getRequestURI().getRawQuery(), n);
            if (body != null) {
                status = 400;
            } else {
                body = prediction(page.group(1), n[0], n[1], n[2], n[3], n[4]);
            }
        }
        byte[] bytes = (body + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Fills n with day, month, year, hr and min; returns the reason they are bad, or null. */
    static String parse(String query, int[] n) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        for (int i = 0; i < FIELDS.length; i++) {
            String v = values.get(FIELDS[i]);
            if (v == null || !v.matches("[0-9]{1,4}")) {
                return "The field " + FIELDS[i] + " must be a number, not '" + (v == null ? "" : v) + "'";
            }
            n[i] = Integer.parseInt(v);
        }
        int day = n[0], month = n[1], year = n[2];
        boolean leap = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
        if (month < 1 || month > 12 || year < 1 || day < 1 || day > DAYS_IN_MONTH[month - 1]
                || (month == 2 && day == 29 && !leap)) {
            return "There is no date " + day + "/" + month + "/" + year;
        }
        if (n[3] > 23 || n[4] > 59) {
            return "There is no time " + n[3] + ":" + n[4];
        }
        return null;
    }

    static String prediction(String page, int day, int month, int year, int hr, int min) {
        String topic = page.replaceFirst("^show", "").replaceAll("([a-z])([A-Z])", "$1 $2");
        int sign = day >= START_DAY[month - 1] ? month % 12 : month - 1;
        return "Prediction: " + topic + "\n"
            + String.format("Born %d/%d/%d at %02d:%02d", day, month, year, hr, min) + "\n"
            + "Sun sign: " + SIGNS[sign] + "\n"
            + "\n"
            + "Birth number " + birthNumber(day, month, year) + ": "
            + OUTLOOK[birthNumber(day, month, year, hr, min) - 1];
    }

    /** The digits of all the numbers added up, again and again, to a single digit 1 to 9. */
    static int birthNumber(int... numbers) {
        int sum = 0;
        for (int v : numbers) {
            sum += v;
        }
        return sum == 0 ? 9 : 1 + (sum - 1) % 9;
    }
}
