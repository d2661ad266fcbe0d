// Stands in for the bank's front-end machine and the bank behind it: login, file upload, P1CPEN021 and
// P1CPEQ615, each answer worked out from what it is sent. Args: port operator password pageSize.
package bank;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

public class FrontEndStub {

    private static final String OK = "000000000000";

    public final Map<String, String> files = new ConcurrentHashMap<>();
    private final Map<String, List<Element>> batches = new ConcurrentHashMap<>();
    public final HttpServer server;
    private final String login;
    private final int pageSize;
    private boolean loggedIn;

    public FrontEndStub(int port, String operator, String password, int pageSize) throws IOException {
        this.login = operator + "\n" + password;
        this.pageSize = pageSize;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new FrontEndStub(Integer.parseInt(args[0]), args[1], args[2], Integer.parseInt(args[3]));
    }

    // What is not a transaction fails in the front-end.
    private void handle(HttpExchange exchange) throws IOException {
        String code = "0000";
        String message = "ok";
        String bankMsg = "";
        try {
            bankMsg = answer(exchange, new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        } catch (Exception e) {
            code = "9999";
            message = "not a transaction: " + e;
        }
        byte[] reply = xml(new Element("EBResponse").addContent(text("ResponseCode", code))
                .addContent(text("ResponseMessage", message)).addContent(text("BankMsg", bankMsg))).getBytes(UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private String answer(HttpExchange exchange, String body) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Element response = new Element("response");
        if (path.equals("/login")) {
            loggedIn = login.equals(body);
            return bank(loggedIn ? OK : "YBLA00000010", loggedIn ? "ok" : "wrong password", 0, response);
        }
        if (!loggedIn) {
            return bank("YBLA00000011", "not logged in", 0, response);
        }
        if (path.equals("/upload")) {
            String name = "F" + files.size() + "_" + URLDecoder.decode(exchange.getRequestURI().getRawQuery(), UTF_8);
            files.put(name, body);
            return bank(OK, "uploaded", 0, response.addContent(text("FILE_NAME", name)));
        }
        Element root = new SAXBuilder().build(new StringReader(body)).getRootElement();
        Element header = root.getChild("Transaction_Header");
        Element request = root.getChild("Transaction_Body").getChild("request");
        if (header.getChildText("SYS_TX_CODE").equals("P1CPEN021")) {
            return endorse(request, response);
        }
        List<Element> records = batches.getOrDefault(request.getChildText("Btch_No"), List.of());
        int page = Integer.parseInt(header.getChildText("PAGE_JUMP"));
        for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, records.size()); i++) {
            response.addContent(records.get(i).clone());
        }
        return bank(OK, "queried", (records.size() + pageSize - 1) / pageSize, response);
    }

    // Refuses a batch whose file is missing or does not match the request.
    private String endorse(Element request, Element response) throws Exception {
        String file = files.get(request.getChild("FILE_LIST_PACK").getChild("FILE_INFO").getChildText("FILE_NAME"));
        String[] lines = file == null ? new String[0] : file.split("\r\n");
        boolean valid = file != null && request.getChildText("MD5_Val").equals(
                HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(file.getBytes(UTF_8))))
                && lines.length - 1 == Integer.parseInt(request.getChildText("Txn_Tdnum"));
        List<Element> records = new ArrayList<>();
        for (int i = 1; valid && i < lines.length; i++) {
            String[] fields = lines[i].split("\\|", -1);
            valid = fields.length == 23;
            if (valid) {
                // An endorsement amount above zero and not above the draft amount goes through.
                BigDecimal amount = new BigDecimal(fields[15]);
                boolean done = amount.signum() > 0 && amount.compareTo(new BigDecimal(fields[2])) <= 0;
                records.add(new Element("Rslt_GRP").addContent(text("Bill_No", fields[1]))
                        .addContent(text("Txn_SN", fields[0])).addContent(text("Txn_Rslt_Cd", done ? "00" : "E1"))
                        .addContent(text("Txn_Rslt_Dsc", done ? "endorsed" : "endorsement amount out of range")));
            }
        }
        if (!valid) {
            return bank("YBLA03380002", "batch file refused", 0, response);
        }
        String batchNo = "BT" + (batches.size() + 1);
        batches.put(batchNo, records);
        return bank(OK, "accepted", 0, response.addContent(text("Btch_No", batchNo)));
    }

    private static String bank(String code, String desc, int totalPage, Element response) {
        Element header = new Element("Transaction_Header").addContent(text("SYS_RESP_CODE", code))
                .addContent(text("SYS_RESP_DESC", desc)).addContent(text("TOTAL_PAGE", totalPage + ""));
        return xml(new Element("Transaction").addContent(header)
                .addContent(new Element("Transaction_Body").addContent(response)));
    }

    private static String xml(Element root) {
        return new XMLOutputter().outputString(new Document(root));
    }

    private static Element text(String name, String value) {
        return new Element(name).setText(value);
    }
}
