import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A plain stand-in for the game server, which can't be had. It speaks the client's protocol
 * on 127.0.0.1 only, so the client can run: the 9-byte seed, TeaCipher frames both ways, and
 * the packets of login, lobby, tables, friends, messages, top lists, shop, transfer and top-up, all kept in memory.
 *
 * It is not a rebuilt game server and holds no game's rules: it seats the clients, deals shuffled
 * cards (Tiến Lên 13 each, Phỏm 9 each) or starts the board, then relays each move, pass, draw,
 * eat, lay-down, resign and draw offer to the table. It only keeps the turn order (a card game's
 * play out of turn is ignored), the cards each player holds and the Caro marks; a game ends when
 * a client resigns, reports its end, agrees a draw or leaves, a Caro move makes five in a row
 * (its player takes the bet), a Tiến Lên hand is emptied or every Phỏm player's row of four
 * discards is full; a card game's winner (Tiến Lên: the first out; Phỏm: the first to lay down)
 * takes the bet from each other player. Top-up is always answered unpaid (HTTP 401, packet 4); only a test's own call to
 * acceptTopUp makes one paid.
 *
 * Start: java -cp <classes> GameServerStub [port [httpPort]]   (defaults 19124 and 19125).
 * The HTTP side answers GET /ip.txt with "127.0.0.1:port" (the client's address lookup) and
 * POST /topup (top-up kind 3). Lines on stdin send server notices: "notice <text>" (10),
 * "alert <text>" (45/0), "title <text>" (46), "link <url> <text>" (48), "clear" (76), "drop <nick>"
 * (closes that player's connection).
 * Tests: new GameServerStub(0, 0).start(), getPort(), getHttpPort(), command(..), addAccount(..),
 * balance(..), password(..), acceptTopUp(..), stackDeck(..), feedback, stop().
 */
public final class GameServerStub {

    // Settings
    public String supportNumber = "19000000";
    public String shareText = "Mời bạn chơi game cùng mình!";
    public String otherGamesUrl = "http://127.0.0.1/";
    /** Xếp gạch: the piece sequence of the next games (kinds 0..6); random when null. */
    public volatile byte[] blockSequence;
    static final long START_MONEY = 50000;
    static final int[] ROOM_BETS = {100, 1000, 5000}; // rooms 1..3 are of type 0..2
    static final int TABLES = 6;
    static final String[] GAME_NAMES = {null, "Caro", null, "Tiến Lên", null, "Cờ tướng", null, "Phỏm", "Xếp gạch", "Cờ vua"};
    static final String[] PROVINCES = {"Hà Nội", "TP Hồ Chí Minh", "Đà Nẵng", "Hải Phòng", "Cần Thơ"};

    private final int wantedPort;
    private final int wantedHttpPort;
    private ServerSocket server;
    private HttpServer http;
    private Thread acceptThread;
    private final List<Conn> conns = new ArrayList<Conn>();
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, Table> tables = new HashMap<String, Table>();
    private final Map<String, Long> paidCodes = new HashMap<String, Long>();
    private final Map<Integer, byte[]> images = new HashMap<Integer, byte[]>();
    /** The feedback received (private messages to user 5), as "nick: text". */
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
    private int nextId = 1001;
    private byte[] stacked; // the top of the next card deal, set by a test

    static final class Account {
        int id;
        String nick, pass, name = "";
        long money;
        short avatar;
        int score, year;
        byte gender, province = -1;
        String[] info = {"", "", "", ""}; // the four strings of profile 40/1 and 41; info[2] is the status text
        Set<Integer> friends = new LinkedHashSet<Integer>();
        Set<Short> owned = new LinkedHashSet<Short>();
        List<Object[]> inbox = new ArrayList<Object[]>(); // {fromId, fromNick, text, delivered}
        Map<Integer, int[]> stats = new HashMap<Integer, int[]>(); // per game: win, lose, draw, escape
    }

    static final class Table {
        int game, room, id, bet, max;
        String pwd = "";
        Conn[] seats;
        boolean[] ready;
        Conn host;
        boolean playing;
        List<Account> players = new ArrayList<Account>(); // who plays the running game, in seat order
        Account offer, last, other, winner, turn; // draw offer; last player (Tiến Lên: of the trick, Phỏm: discarder); Phỏm selected seat; card game winner; whose turn it is (card games)
        Set<Account> passed = new LinkedHashSet<Account>(), laid = new LinkedHashSet<Account>();
        Map<Account, List<Byte>> hands = new HashMap<Account, List<Byte>>();
        Map<Account, Integer> discards = new HashMap<Account, Integer>();
        Map<Account, Byte> drawn = new HashMap<Account, Byte>();
        byte discard; // Phỏm: the last card discarded
        List<Byte> stock = new ArrayList<Byte>();
        int place;
        long[] clock;
        long turnStart, turnTime;
        byte[] board;   // Caro: the marks (seat + 1) by x*20+y; chess: 'P' and 'K' by code file*10+rank, for castling and promotion only
        int[] promotion; // chess: {moverId, from, to} while the promotion choice is awaited
    }

    final class Conn implements Runnable {
        final Socket socket;
        DataInputStream in;
        DataOutputStream out;
        TeaCipher cipher;
        Account acc;
        int game, room;
        Table table, invite; // invite: the table of the last invitation received; the next join there is to its game

        Conn(Socket s) throws IOException {
            socket = s;
            in = new DataInputStream(s.getInputStream());
            out = new DataOutputStream(s.getOutputStream());
        }

        public void run() {
            try {
                byte[] head = new byte[9];
                in.readFully(head);
                if (head[0] != 6) return;
                long seed = 0;
                for (int i = 1; i < 9; i++) seed = seed << 8 | (head[i] & 0xFF);
                cipher = new TeaCipher(seed);
                while (true) {
                    int len = in.readUnsignedShort();
                    if (len == 0) break;
                    byte[] data = new byte[len];
                    in.readFully(data);
                    byte[] plain = cipher.decrypt(data);
                    if (plain == null || plain.length == 0) break;
                    try {
                        handle(this, new Packet(plain));
                    } catch (IOException e) {
                        // a short packet: drop it, as the client does
                    }
                }
            } catch (IOException e) {
                // connection gone
            } finally {
                closed(this);
            }
        }

        void send(Packet p) {
            try {
                byte[] frame = cipher.encrypt(p.toBytes());
                synchronized (this) {
                    out.writeShort(frame.length);
                    out.write(frame);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    public GameServerStub(int port, int httpPort) {
        wantedPort = port;
        wantedHttpPort = httpPort;
    }

    public static void main(String[] args) throws Exception {
        GameServerStub stub = new GameServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 19124,
                args.length > 1 ? Integer.parseInt(args[1]) : 19125);
        stub.start();
        System.out.println("GameServerStub on 127.0.0.1:" + stub.getPort() + ", address lookup http://127.0.0.1:"
                + stub.getHttpPort() + "/ip.txt");
        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = stdin.readLine()) != null;) {
            int n = line.trim().length() == 0 ? 0 : stub.command(line.trim());
            System.out.println(n < 0 ? "notice|alert|title <text>, link <url> <text>, clear, drop <nick>" : "sent to " + n + " client(s)");
        }
        stub.acceptThread.join();
    }

    public void start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server = new ServerSocket(wantedPort, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, wantedHttpPort), 0);
        http.createContext("/ip.txt", ex -> reply(ex, 200, "127.0.0.1:" + getPort()));
        http.createContext("/topup", ex -> {
            // Body as RechargeScreen sends it: writeUTF(code) where code is the prefix after '|'
            // (empty here) and the nick, then writeInt(service id).
            String nick = new DataInputStream(ex.getRequestBody()).readUTF().trim().toLowerCase();
            boolean paid;
            synchronized (this) {
                paid = pay(accounts.get(nick), nick);
            }
            reply(ex, paid ? 200 : 401, paid ? "Nạp tiền thành công" : "Chưa thanh toán");
        });
        http.start();
        acceptThread = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Conn c = new Conn(server.accept());
                    synchronized (this) {
                        conns.add(c);
                    }
                    Thread t = new Thread(c, "stub-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "stub-accept");
        acceptThread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
        }
        http.stop(0);
        synchronized (this) {
            for (Conn c : new ArrayList<Conn>(conns)) c.close();
        }
    }

    /** Creates an account (as registration does) and returns its id. */
    public synchronized int addAccount(String nick, String password, long money) {
        Account a = new Account();
        a.id = nextId++;
        a.nick = nick.trim().toLowerCase();
        a.pass = password;
        a.money = money;
        accounts.put(a.nick, a);
        return a.id;
    }

    /** The balance of an account, or -1 if there is none. */
    public synchronized long balance(String nick) {
        Account a = accounts.get(nick.toLowerCase());
        return a == null ? -1 : a.money;
    }

    /** The password of an account, or null if there is none. */
    public synchronized String password(String nick) {
        Account a = accounts.get(nick.toLowerCase());
        return a == null ? null : a.pass;
    }

    /**
     * Makes the next top-up with this code paid, crediting amount: the card code of packet 71, or
     * for the HTTP POST the player's nick in lower case. Only a test calls this; otherwise top-up
     * stays unpaid.
     */
    public synchronized void acceptTopUp(String code, long amount) {
        paidCodes.put(code, amount);
    }

    /**
     * Deals the next card game (Tiến Lên or Phỏm) from these cards first, in seat order, then from
     * the rest of the deck shuffled. Only a test calls this; otherwise the whole deck is shuffled.
     */
    public synchronized void stackDeck(byte... top) {
        stacked = top;
    }

    /** A notice line, as on stdin; returns how many logged-in clients it went to, -1 if unknown. */
    public synchronized int command(String line) {
        String[] w = line.split(" ", 2);
        String rest = w.length > 1 ? w[1] : "";
        Packet p;
        if (w[0].equals("notice")) p = pk(10, rest);
        else if (w[0].equals("alert")) p = pk(45, (byte) 0, rest);
        else if (w[0].equals("title")) p = pk(46, rest);
        else if (w[0].equals("link")) {
            String[] u = rest.split(" ", 2);
            p = pk(48, u.length > 1 ? u[1] : "", u[0]);
        } else if (w[0].equals("clear")) p = pk(76);
        else if (w[0].equals("drop")) {
            Conn c = online(accounts.get(rest.trim().toLowerCase()));
            if (c == null) return 0;
            c.close(); // the client sees its connection lost
            return 1;
        } else return -1;
        int n = 0;
        for (Conn c : conns) {
            if (c.acc != null && c.cipher != null) {
                c.send(p);
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------------------------------------

    private synchronized void handle(Conn c, Packet p) throws IOException {
        DataInputStream in = p.getInputStream();
        Account a = c.acc;
        if (a == null && p.type != -36 && p.type != 1 && p.type != 35 && p.type != 72 && p.type != 73) return;
        Table t = c.table;
        switch (p.type) {
            case -36:
                c.send(pk(-36, (byte) 1));
                break;
            case 1:
                login(c, in.readUTF().trim().toLowerCase(), in.readUTF());
                break;
            case 35: {
                String nick = in.readUTF().trim().toLowerCase(), pass = in.readUTF();
                if (nick.length() == 0 || accounts.containsKey(nick)) c.send(pk(35, "", false, "", ""));
                else {
                    addAccount(nick, pass, START_MONEY);
                    // available: the client sends the activation SMS (text, number), then 57
                    c.send(pk(35, "", true, "DK " + nick, supportNumber));
                }
                break;
            }
            case 73:
                c.send(pk(73, (byte) 1, "MK ?", supportNumber));
                break;
            case 72: {
                byte kind = in.readByte();
                String s = kind == 1 ? shareText : kind == 2 ? supportNumber : otherGamesUrl;
                c.send(pk(72, kind, s));
                break;
            }
            case 61: {
                byte g = in.readByte();
                if (g < GAME_NAMES.length && g > 0 && GAME_NAMES[g] != null) {
                    c.game = g;
                    c.invite = null;
                    c.send(pk(61, g));
                } else c.send(pk(4, "Trò chơi này chưa có."));
                break;
            }
            case 6: {
                leave(c, false);
                c.room = 0;
                List<Object> rooms = new ArrayList<Object>();
                for (int r = 1; r <= ROOM_BETS.length; r++) {
                    int n = 0;
                    for (int i = 1; i <= TABLES; i++) n += count(table(c.game, r, i));
                    rooms.add(new Object[] {(byte) r, (byte) n, (byte) 0, (byte) (r - 1)});
                }
                c.send(pk(6, rooms));
                break;
            }
            case 7: {
                leave(c, false);
                c.room = in.readByte();
                c.send(tableList(c.game, c.room));
                break;
            }
            case 8: {
                byte r = in.readByte(), i = in.readByte();
                if (c.invite != null && c.invite.room == r && c.invite.id == i) c.game = c.invite.game;
                c.invite = null;
                if (c.game > 0 && r >= 1 && r <= ROOM_BETS.length && i >= 1 && i <= TABLES) join(c, table(c.game, r, i), in.readUTF());
                break;
            }
            case 28:
                if (c.game > 0) autoFind(c);
                break;
            case 15:
                leave(c, false);
                break;
            case 9:
                in.readShort();
                if (t != null) toTable(t, c, pk(9, (byte) t.room, (byte) t.id, a.id, in.readUTF()));
                break;
            case 16:
                in.readShort();
                if (t != null) {
                    boolean v = in.readBoolean();
                    t.ready[seat(t, c)] = v;
                    toTable(t, null, pk(16, a.id, v));
                }
                break;
            case 19:
                in.readShort();
                if (t != null && t.host == c && !t.playing) {
                    t.bet = Math.max(0, in.readInt());
                    t.ready = new boolean[t.seats.length];
                    toTable(t, null, pk(19, (byte) t.room, (byte) t.id, t.bet));
                }
                break;
            case 18:
                in.readShort();
                if (t != null && t.host == c) t.pwd = in.readUTF();
                break;
            case 56:
                in.readShort();
                if (t != null && t.host == c && !t.playing && t.seats.length == 4) t.max = Math.max(2, Math.min(4, in.readByte()));
                break;
            case 11: {
                in.readShort();
                int id = in.readInt();
                if (t == null || t.host != c) break;
                for (Conn v : t.seats) {
                    if (v != null && v != c && v.acc.id == id) {
                        toTable(t, null, pk(11, (byte) t.room, (byte) t.id, id));
                        leave(v, true);
                    }
                }
                break;
            }
            case 20:
                in.readShort();
                if (t != null) startGame(c, t, in.available() > 0 ? in.readByte() : 1);
                break;
            case 5: {
                int to = in.readInt();
                String text = in.readUTF();
                Account dest = account(to);
                if (to == 5) {
                    System.out.println("feedback from " + a.nick + ": " + text);
                    feedback.add(a.nick + ": " + text);
                }
                else if (dest == null) c.send(pk(4, "Không tìm thấy người nhận."));
                else {
                    dest.inbox.add(new Object[] {a.id, a.nick, text, false});
                    deliver(dest);
                }
                break;
            }
            case 29: {
                List<Object> list = new ArrayList<Object>();
                for (int id : a.friends) {
                    Account f = account(id);
                    list.add(new Object[] {f.id, f.nick, f.money, f.avatar, (byte) (online(f) != null ? 1 : 0), f.info[2]});
                }
                c.send(pk(29, list));
                break;
            }
            case 36: {
                String name = in.readUTF().trim().toLowerCase();
                List<Object> list = new ArrayList<Object>();
                for (Account f : accounts.values()) {
                    if (f.nick.contains(name) && list.size() < 20) list.add(new Object[] {f.id, f.nick});
                }
                c.send(pk(36, list));
                break;
            }
            case 32: {
                Account f = account(in.readInt());
                byte r = f == null || f == a || a.friends.contains(f.id) ? (byte) 1 : a.friends.size() >= 50 ? (byte) 2 : (byte) 0;
                if (r == 0) a.friends.add(f.id);
                c.send(pk(32, r));
                break;
            }
            case 33:
                c.send(pk(33, (byte) (a.friends.remove(in.readInt()) ? 0 : 1)));
                break;
            case 34: {
                Account f = account(in.readInt());
                if (f == null) c.send(pk(34, -1));
                else {
                    int[] s = new int[4];
                    for (int[] g : f.stats.values()) for (int i = 0; i < 4; i++) s[i] += g[i];
                    c.send(pk(34, f.id, f.nick, f.money, f.avatar, f.score, s[0], s[1], s[2], s[3]));
                }
                break;
            }
            case 74: {
                Conn f = online(account(in.readInt()));
                if (t == null) c.send(pk(4, "Bạn cần vào bàn trước khi mời bạn."));
                else if (f == null) c.send(pk(4, "Người này hiện không trực tuyến."));
                else {
                    f.invite = t;
                    f.send(pk(74, (byte) t.game, (byte) t.room, (byte) t.id, t.pwd, a.nick + " mời bạn vào chơi "
                            + GAME_NAMES[t.game] + " (phòng " + t.room + ", bàn " + t.id + ")"));
                }
                break;
            }
            case 78: {
                byte sub = in.readByte();
                List<Object> list = new ArrayList<Object>();
                if (sub == 1) {
                    list.add(new Object[] {(byte) 0, "Top đại gia"});
                    for (int g = 1; g < GAME_NAMES.length; g++) {
                        if (GAME_NAMES[g] != null) list.add(new Object[] {(byte) g, "Cao thủ " + GAME_NAMES[g]});
                    }
                } else if (sub == 2) {
                    for (Conn o : conns) if (o != c && o.acc != null && o.table == null) list.add(entry(o.acc));
                } else if (sub == 3) {
                    for (int i = 0; i < PROVINCES.length; i++) list.add(new Object[] {(byte) (i + 1), PROVINCES[i]});
                }
                c.send(pk(78, sub, list));
                break;
            }
            case 31: {
                byte page = in.readByte();
                c.send(pk(31, page, top(0, page)));
                break;
            }
            case 30: {
                byte mode = in.readByte(), page = in.readByte();
                c.send(pk(30, mode, page, top(mode, page)));
                break;
            }
            case 17: {
                Account dest = accounts.get(in.readUTF().trim().toLowerCase());
                int amount = in.readInt();
                if (dest == null || dest == a) c.send(pk(4, "Không tìm thấy người nhận."));
                else if (amount <= 0 || amount > a.money) c.send(pk(4, "Số tiền không hợp lệ hoặc bạn không đủ tiền."));
                else {
                    a.money -= amount;
                    dest.money += amount;
                    c.send(pk(17, a.money, "Bạn đã tặng " + amount + " win cho " + dest.nick + "."));
                    Conn d = online(dest);
                    if (d != null) d.send(pk(17, dest.money, "Bạn nhận được " + amount + " win từ " + a.nick + "."));
                }
                break;
            }
            case 39: {
                List<Object> list = new ArrayList<Object>();
                for (short i = 1; i <= 8; i++) list.add(new Object[] {i, "Avatar " + i, price(i)});
                c.send(pk(39, list));
                break;
            }
            case 43: {
                short id = in.readShort();
                if (id < 1 || id > 8) c.send(pk(4, "Không có avatar này."));
                else if (a.money < price(id)) c.send(pk(4, "Bạn không đủ tiền để mua avatar này."));
                else {
                    a.money -= price(id);
                    a.avatar = id;
                    a.owned.add(id);
                    c.send(pk(43, id));
                }
                break;
            }
            case 38: {
                short id = in.readShort();
                c.send(pk(38, id, (short) image(id).length, image(id)));
                break;
            }
            case 79: {
                in.readByte();
                int id = in.readInt();
                c.send(pk(79, (byte) 1, id, (short) image(id).length, image(id)));
                break;
            }
            case 40: {
                byte sub = in.readByte();
                if (sub == 1) {
                    c.send(pk(40, (byte) 1, a.name, a.gender, (short) a.year, a.info, a.province, a.province == -1 ? new Object[0]
                            : a.province > 0 && a.province <= PROVINCES.length ? PROVINCES[a.province - 1] : ""));
                } else if (sub == 2) {
                    List<Object> list = new ArrayList<Object>();
                    for (short id : a.owned) list.add(new Object[] {(int) id, "Avatar " + id, "Đã mua", 1});
                    c.send(pk(40, (byte) 2, list));
                } else if (sub == 3) {
                    byte g = in.readByte(); // echoed: the client opens the detail tab of the game with this code
                    int[] s = stats(a, g);
                    c.send(pk(40, (byte) 3, g, a.score, s[0], s[1], s[2], s[3]));
                }
                break;
            }
            case 41: {
                a.name = in.readUTF();
                a.gender = in.readByte();
                a.year = in.readInt();
                for (int i = 0; i < 4; i++) a.info[i] = in.readUTF();
                a.province = in.readByte();
                if (in.available() > 0) {
                    // the change-password flow adds the current password, then the new one
                    String old = in.readUTF(), pass = in.readUTF();
                    if (!old.equals(a.pass)) c.send(pk(4, "Mật khẩu cũ không đúng."));
                    else {
                        a.pass = pass;
                        c.send(pk(41));
                    }
                } else c.send(pk(10, "Đã lưu thông tin cá nhân."));
                break;
            }
            case 44:
                c.send(pk(44, (byte) 0, "Nạp qua SMS", "NAP ", "8785", (byte) 2, (byte) 0, "Nạp thẻ cào", "Mã thẻ:", "Số seri:",
                        (byte) 3, "Nạp qua web", "http://127.0.0.1:" + getHttpPort() + "/topup|", "1"));
                break;
            case 71: {
                in.readShort();
                String code = in.readUTF();
                if (pay(a, code)) c.send(pk(17, a.money, "Nạp tiền thành công."));
                else c.send(pk(4, "Thẻ không hợp lệ hoặc chưa được thanh toán."));
                break;
            }
            case 21: case 24: case 27: case 49: case 53: case 63: case 64: case 65: case 67: case 68: case 91:
                in.readShort();
                if (t != null && t.playing && t.players.contains(a)) play(c, t, p.type, in);
                break;
            default: // 57 (after an SMS) and anything else: no answer
                break;
        }
    }

    private void login(Conn c, String nick, String pass) {
        Account a = accounts.get(nick);
        if (a == null || !a.pass.equals(pass)) {
            c.send(pk(4, "Sai tên đăng nhập hoặc mật khẩu."));
            return;
        }
        Conn old = online(a);
        if (old != null && old != c) {
            leave(old, false);
            old.acc = null;
            old.close();
        }
        c.acc = a;
        c.send(pk(3, a.id, a.money, a.avatar, a.score));
        deliver(a);
    }

    private void deliver(Account a) {
        Conn c = online(a);
        if (c == null) return;
        for (Object[] m : a.inbox) {
            if (!(Boolean) m[3]) {
                c.send(pk(5, m[0], m[1], m[2]));
                m[3] = true;
            }
        }
    }

    private synchronized void closed(Conn c) {
        leave(c, false);
        conns.remove(c);
        c.acc = null;
        c.close();
    }

    // Lobby ---------------------------------------------------------------------------------------

    private Table table(int game, int room, int id) {
        String key = game + "/" + room + "/" + id;
        Table t = tables.get(key);
        if (t == null) {
            t = new Table();
            t.game = game;
            t.room = room;
            t.id = id;
            t.seats = new Conn[game == 3 || game == 7 ? 4 : 2];
            reset(t);
            tables.put(key, t);
        }
        return t;
    }

    private void reset(Table t) {
        t.bet = ROOM_BETS[t.room - 1];
        t.pwd = "";
        t.max = t.seats.length;
        t.ready = new boolean[t.seats.length];
    }

    private Packet tableList(int game, int room) {
        List<Object> list = new ArrayList<Object>();
        if (room >= 1 && room <= ROOM_BETS.length) {
            for (int i = 1; i <= TABLES; i++) {
                Table t = table(game, room, i);
                list.add(new Object[] {(byte) i, (byte) count(t), t.pwd.length() > 0, t.bet});
            }
        }
        return pk(7, (byte) room, list);
    }

    private static int count(Table t) {
        int n = 0;
        for (Conn s : t.seats) if (s != null) n++;
        return n;
    }

    private static int seat(Table t, Conn c) {
        for (int i = 0; i < t.seats.length; i++) if (t.seats[i] == c) return i;
        return -1;
    }

    private void join(Conn c, Table t, String pwd) {
        leave(c, false);
        int free = -1;
        for (int i = t.max - 1; i >= 0; i--) if (t.seats[i] == null) free = i;
        if (t.pwd.length() > 0 && !t.pwd.equals(pwd)) c.send(pk(4, "Sai mật khẩu bàn."));
        else if (t.playing) c.send(pk(4, "Bàn đang chơi, xin chọn bàn khác."));
        else if (free < 0) c.send(pk(4, "Bàn đã đủ người."));
        else if (c.acc.money < t.bet) c.send(pk(4, "Bạn không đủ tiền để vào bàn này."));
        else {
            t.seats[free] = c;
            t.ready[free] = false;
            if (t.host == null) t.host = c;
            c.table = t;
            c.room = t.room;
            List<Object> seats = new ArrayList<Object>();
            for (int i = 0; i < t.seats.length; i++) {
                Account s = t.seats[i] == null ? null : t.seats[i].acc;
                seats.add(s == null ? new Object[] {-1} : new Object[] {s.id, s.nick, s.money, s.avatar, s.score, t.ready[i]});
            }
            c.send(pk(8, (byte) t.room, (byte) t.id, t.host.acc.id, t.bet, seats));
            Account a = c.acc;
            toTable(t, c, pk(12, (byte) free, a.id, a.nick, a.money, a.avatar, a.score));
        }
    }

    private void autoFind(Conn c) {
        Table best = null;
        for (int r = 1; r <= ROOM_BETS.length; r++) {
            int room = c.room > 0 ? c.room : r;
            for (int i = 1; i <= TABLES; i++) {
                Table t = table(c.game, room, i);
                int n = count(t);
                if (!t.playing && t.pwd.length() == 0 && n < t.max && t.bet <= c.acc.money && (best == null || n > count(best))) best = t;
            }
            if (c.room > 0) break;
        }
        if (best == null) c.send(pk(4, "Không tìm thấy bàn phù hợp."));
        else join(c, best, "");
    }

    /** Takes c off its table; a running game ends with c as the loser. */
    private void leave(Conn c, boolean kicked) {
        Table t = c.table;
        if (t == null) return;
        c.table = null;
        t.seats[seat(t, c)] = null;
        if (t.playing) end(t, c.acc, false, true);
        t.ready = new boolean[t.seats.length];
        if (t.host == c) {
            t.host = null;
            for (Conn s : t.seats) if (s != null && t.host == null) t.host = s;
        }
        if (t.host == null) reset(t);
        else if (!kicked) toTable(t, null, pk(14, c.acc.id, t.host.acc.id));
    }

    private void toTable(Table t, Conn except, Packet p) {
        for (Conn s : t.seats) if (s != null && s != except) s.send(p);
    }

    private Conn online(Account a) {
        for (Conn c : conns) if (a != null && c.acc == a) return c;
        return null;
    }

    private Account account(int id) {
        for (Account a : accounts.values()) if (a.id == id) return a;
        return null;
    }

    private static int[] stats(Account a, int game) {
        int[] s = a.stats.get(game);
        if (s == null) a.stats.put(game, s = new int[4]);
        return s;
    }

    private static Object[] entry(Account a) {
        return new Object[] {a.id, a.nick, a.money, a.avatar, a.score, a.info[2]};
    }

    /** A page of 10 accounts: by money (mode 0) or by wins in game `mode`. */
    private List<Object> top(final int mode, int page) {
        List<Account> all = new ArrayList<Account>(accounts.values());
        Collections.sort(all, (x, y) -> mode == 0 ? Long.compare(y.money, x.money) : stats(y, mode)[0] - stats(x, mode)[0]);
        List<Object> list = new ArrayList<Object>();
        for (int i = page * 10; i >= 0 && i < all.size() && i < page * 10 + 10; i++) list.add(entry(all.get(i)));
        return list;
    }

    private static int price(int avatarId) {
        return 1000 * avatarId;
    }

    /** A tiny PNG, one colour per id, for avatars (38) and assets (79). */
    private byte[] image(int id) throws IOException {
        byte[] png = images.get(id);
        if (png == null) {
            BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor(id * 0.13f, 0.6f, 0.9f));
            g.fillRect(0, 0, 24, 24);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(id, png = out.toByteArray());
        }
        return png;
    }

    private boolean pay(Account a, String code) {
        Long amount = a == null ? null : paidCodes.remove(code);
        if (amount == null) return false;
        a.money += amount;
        return true;
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes("UTF-8");
        ex.sendResponseHeaders(status, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    // Games ---------------------------------------------------------------------------------------

    private void startGame(Conn c, Table t, byte speed) {
        List<Account> players = new ArrayList<Account>();
        boolean ready = true;
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null) {
                players.add(t.seats[i].acc);
                ready &= t.seats[i] == c || t.ready[i];
            }
        }
        if (t.host != c || t.playing) return;
        if (players.size() < 2) {
            c.send(pk(4, "Chưa đủ người chơi."));
            return;
        }
        if (!ready) {
            c.send(pk(4, "Còn người chơi chưa sẵn sàng."));
            return;
        }
        t.playing = true;
        t.players = players;
        t.ready = new boolean[t.seats.length];
        t.offer = t.last = t.winner = null;
        t.passed.clear();
        t.laid.clear();
        t.hands.clear();
        t.discards.clear();
        t.drawn.clear();
        t.place = 0;
        t.promotion = null;
        t.turnStart = System.currentTimeMillis();
        Account first = c.acc;
        byte r = (byte) t.room, id = (byte) t.id;
        if (speed < 0 || speed > 2) speed = 1;
        switch (t.game) {
            case 1:
                t.board = new byte[400];
                toTable(t, null, pk(20, r, id, 15000 << speed, first.id, false));
                break;
            case 5:
                t.clock = new long[] {900000, 900000};
                toTable(t, null, pk(20, r, id, 120000, first.id, 900000, 900000));
                break;
            case 9:
                t.clock = new long[] {300000L << speed, 300000L << speed};
                t.board = new byte[80];
                for (int f = 0; f < 8; f++) t.board[f * 10 + 1] = t.board[f * 10 + 6] = 'P';
                t.board[40] = t.board[47] = 'K';
                toTable(t, null, pk(20, r, id, 30 << speed, first.id, (int) (t.clock[0] / 1000), (int) (t.clock[1] / 1000)));
                break;
            case 8: {
                byte[] seq = new byte[100];
                for (int i = 0; i < seq.length; i++) seq[i] = (byte) (Math.random() * 7);
                if (blockSequence != null) seq = blockSequence;
                toTable(t, null, pk(80, (byte) 3, true));
                toTable(t, null, pk(20, r, id, (byte) seq.length, seq));
                break;
            }
            case 3:
            case 7: {
                List<Byte> deck = new ArrayList<Byte>();
                for (int i = 0; i < 52; i++) deck.add((byte) i);
                Collections.shuffle(deck);
                for (int i = stacked == null ? 0 : stacked.length; --i >= 0;) {
                    deck.remove((Byte) stacked[i]);
                    deck.add(0, stacked[i]);
                }
                stacked = null;
                int n = t.game == 3 ? 13 : 9;
                for (int i = 0; i < players.size(); i++) {
                    t.hands.put(players.get(i), new ArrayList<Byte>(deck.subList(i * n, i * n + n)));
                    t.discards.put(players.get(i), 0);
                    if (t.game == 3 && t.hands.get(players.get(i)).contains((byte) 0)) first = players.get(i);
                }
                t.stock = new ArrayList<Byte>(deck.subList(players.size() * n, 52));
                t.other = players.get((players.indexOf(first) + players.size() - 1) % players.size());
                t.turn = first;
                for (Account p : players) {
                    byte[] hand = bytes(t.hands.get(p));
                    online(p).send(t.game == 3 ? pk(20, r, id, (byte) 20, hand, first.id)
                            : pk(20, r, id, (byte) 20, hand, first.id, t.other.id));
                }
                break;
            }
        }
    }

    private void play(Conn c, Table t, int type, DataInputStream in) throws IOException {
        Account a = c.acc;
        byte r = (byte) t.room, id = (byte) t.id;
        Account other = t.players.get((t.players.indexOf(a) + 1) % t.players.size());
        // a card game's play, pass, draw, eat, discard or lay-down counts only in the player's turn
        if (t.seats.length == 4 && t.turn != a && (type == 21 || type == 49 || (type >= 63 && type <= 65))) return;
        switch (type) {
            case 24: // draw offer, or the answer to one
                if (t.seats.length != 2) break;
                boolean yes = in.readBoolean();
                if (t.offer == other && yes) {
                    toTable(t, null, pk(25, r, id));
                    end(t, null, true, false);
                } else if (t.offer == other) {
                    t.offer = null;
                    online(other).send(pk(26, r, id));
                } else if (yes) {
                    t.offer = a;
                    online(other).send(pk(24, r, id));
                }
                break;
            case 27: // resign; Xếp gạch: my board is full
                if (t.seats.length != 2) break;
                if (t.game == 5) {
                    List<Object> results = results(t, a, false, false);
                    toTable(t, null, pk(27, r, id, a.id, results));
                    t.playing = false;
                } else {
                    toTable(t, null, pk(27, r, id, a.id));
                    end(t, a, false, false);
                }
                break;
            case 21:
                move(c, t, a, other, in);
                break;
            case 91: // chess: the promotion choice lands the held move
                in.readByte();
                byte kind = in.readByte();
                if (t.game == 9 && t.promotion != null && t.promotion[0] == a.id) {
                    int[] m = t.promotion;
                    t.promotion = null;
                    t.board[m[2]] = 'Q';
                    toTable(t, null, pk(21, a.id, (byte) m[1], (byte) m[2], other.id, (int) (tick(t, a) / 1000), kind));
                }
                break;
            case 49: // Tiến Lên pass; on an empty table (no play in this trick yet) it leaves no one out of the trick
                if (t.game != 3) break;
                if (t.last != null) t.passed.add(a);
                Account next = next(t, a);
                boolean trick = next == null || next == t.last;
                if (trick) {
                    t.passed.clear();
                    next = t.last != null && !t.hands.get(t.last).isEmpty() ? t.last : next(t, t.last != null ? t.last : a);
                    t.last = null;
                }
                t.turn = next;
                toTable(t, null, pk(49, r, id, a.id, next == null ? -1 : next.id, trick));
                break;
            case 53: // Tiến Lên: my dealt hand wins at once; the client reads table before room here
                if (t.game != 3) break;
                toTable(t, null, pk(53, id, r, a.id, bytes(t.hands.get(a))));
                toTable(t, null, pk(50, r, id));
                t.winner = a;
                end(t, null, false, false);
                break;
            case 63: // Phỏm draw
                if (t.stock.isEmpty()) {
                    end(t, null, false, false);
                    break;
                }
                byte card = t.stock.remove(0);
                t.drawn.put(a, card);
                t.hands.get(a).add(card);
                c.send(pk(63, r, id, card));
                toTable(t, c, pk(49, r, id, a.id, t.other.id));
                break;
            case 64: { // Phỏm eat the last discard with the cards picked from the hand
                int n = 0;
                for (int i = 0; i < 5; i++) if (in.readByte() != -1) n++;
                // the selected seat's last discard moves onto the eaten card (as the client shows it);
                // if that seat has none, the eaten card just leaves the discarder's row
                Account from = t.discards.get(t.other) > 0 || t.last == null ? t.other : t.last;
                t.discards.put(from, Math.max(0, t.discards.get(from) - 1));
                int d = t.discards.get(t.other);
                t.hands.get(a).add(t.discard);
                toTable(t, null, pk(64, r, id, t.other.id, true, (byte) n, (byte) d));
                break;
            }
            case 65: { // Phỏm lay down
                byte[] melds = new byte[Math.min(12, in.available())];
                in.readFully(melds);
                for (byte b : melds) t.hands.get(a).remove((Byte) b);
                toTable(t, null, pk(65, r, id, a.id, true, false, 0, 0, 0, 0, melds));
                t.laid.add(a);
                if (t.laid.size() == t.players.size() && t.hands.get(a).isEmpty()) end(t, null, false, false);
                break;
            }
            case 67: // Phỏm: the drawn card goes to a laid meld
                if (t.drawn.containsKey(a)) t.hands.get(a).remove(t.drawn.get(a));
                toTable(t, null, pk(67, r, id, true, t.drawn.containsKey(a) ? t.drawn.get(a) : (byte) -1));
                break;
            case 68: // Phỏm: a card moved into or out of an eaten meld
                c.send(pk(68, r, id, (byte) 0));
                break;
        }
    }

    private void move(Conn c, Table t, Account a, Account other, DataInputStream in) throws IOException {
        byte r = (byte) t.room, id = (byte) t.id;
        switch (t.game) {
            case 1: {
                byte col = in.readByte(), row = in.readByte();
                if (col < 0 || col >= 20 || row < 0 || row >= 20) break;
                byte mark = (byte) (t.players.indexOf(a) + 1);
                t.board[col * 20 + row] = mark;
                int[] line = five(t.board, col, row, mark);
                if (line == null) toTable(t, null, pk(21, r, id, a.id, col, row, other.id));
                else { // the winning move with its line; the winner takes the bet, as at a resign
                    toTable(t, null, pk(22, r, id, a.id, col, row, (byte) line[0], (byte) line[1], (byte) line[2], (byte) line[3]));
                    end(t, other, false, false);
                }
                break;
            }
            case 5: {
                byte from = in.readByte(), to = in.readByte();
                toTable(t, null, pk(21, r, id, a.id, from, to, other.id, (int) tick(t, a)));
                break;
            }
            case 9: {
                // codes are file*10+rank for both colours (ChessScreen.handleTap mirrors black's view)
                byte from = in.readByte(), to = in.readByte();
                if (from < 0 || from >= 80 || to < 0 || to >= 80 || t.promotion != null) break;
                byte piece = t.board[from], special = 0;
                t.board[to] = piece;
                t.board[from] = 0;
                if (piece == 'K' && Math.abs(to / 10 - from / 10) == 2) special = (byte) (to > from ? 8 : 9);
                if (piece == 'P' && (to % 10 == 0 || to % 10 == 7)) {
                    t.promotion = new int[] {a.id, from, to};
                    toTable(t, null, pk(91, (byte) 0, a.id));
                } else toTable(t, null, pk(21, a.id, from, to, other.id, (int) (tick(t, a) / 1000), special));
                break;
            }
            case 8: // lock report; the others' progress bar shows my stack height, their line count my lines
                if (in.available() == 4) {
                    byte lines = in.readByte();
                    toTable(t, c, pk(80, (byte) 1, in.readByte()));
                    if (lines > 0) toTable(t, c, pk(80, (byte) 0, lines, other.id, (byte) 0));
                }
                break;
            case 3: {
                byte[] cards = new byte[in.readByte()];
                in.readFully(cards);
                List<Byte> hand = t.hands.get(a);
                for (byte b : cards) hand.remove((Byte) b);
                t.last = a;
                Account next = next(t, a);
                if (next == null) next = a;
                t.turn = next;
                toTable(t, null, pk(21, r, id, a.id, (byte) cards.length, cards, next.id));
                if (hand.isEmpty()) {
                    if (t.place == 0) t.winner = a;
                    toTable(t, null, pk(51, r, id, a.id, (byte) t.place++, 0, 0));
                    List<Account> left = new ArrayList<Account>();
                    for (Account p : t.players) if (!t.hands.get(p).isEmpty()) left.add(p);
                    if (left.size() <= 1) {
                        Account last = left.isEmpty() ? a : left.get(0);
                        toTable(t, null, pk(50, r, id, last.id, (byte) t.hands.get(last).size(), bytes(t.hands.get(last))));
                        end(t, null, false, false);
                    }
                }
                break;
            }
            case 7: {
                byte card = in.readByte();
                int slot = t.discards.get(a);
                t.discards.put(a, slot + 1);
                t.hands.get(a).remove((Byte) card);
                t.discard = card;
                t.last = a;
                // the turn passes over a player whose row of four discards is full; when all are, the round is over
                t.turn = null;
                for (int k = 1; k <= t.players.size() && t.turn == null; k++) {
                    Account p = t.players.get((t.players.indexOf(a) + k) % t.players.size());
                    if (t.discards.get(p) < 4) t.turn = p;
                }
                toTable(t, null, pk(21, r, id, t.turn == null ? other.id : t.turn.id, a.id, card, (byte) slot));
                if (t.turn == null) end(t, null, false, false);
                break;
            }
        }
    }

    /** Caro: the five in a row through x, y of this mark, as {startX, startY, dx, dy}; null if none. */
    private static int[] five(byte[] cells, int x, int y, byte mark) {
        int[][] dirs = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
        for (int[] d : dirs) {
            int back = 0, ahead = 0;
            while (back < 4 && mark(cells, x - (back + 1) * d[0], y - (back + 1) * d[1]) == mark) back++;
            while (mark(cells, x + (ahead + 1) * d[0], y + (ahead + 1) * d[1]) == mark) ahead++;
            if (back + ahead >= 4) return new int[] {x - back * d[0], y - back * d[1], d[0], d[1]};
        }
        return null;
    }

    private static byte mark(byte[] cells, int x, int y) {
        return x < 0 || x >= 20 || y < 0 || y >= 20 ? 0 : cells[x * 20 + y];
    }

    /** Tiến Lên: the next player after `from` who still holds cards and has not passed. */
    private static Account next(Table t, Account from) {
        int n = t.players.size(), i = t.players.indexOf(from);
        for (int k = 1; k <= n; k++) {
            Account p = t.players.get((i + k) % n);
            if (!t.hands.get(p).isEmpty() && !t.passed.contains(p) && p != from) return p;
        }
        return null;
    }

    /** Time used by the mover since the last move comes off its clock; returns the clock in ms. */
    private static long tick(Table t, Account mover) {
        long now = System.currentTimeMillis();
        int i = t.players.indexOf(mover);
        t.clock[i] = Math.max(0, t.clock[i] - (now - t.turnStart));
        t.turnStart = now;
        return t.clock[i];
    }

    /**
     * Ends the running game: the 2-seat games get results 37, Tiến Lên 50 (if not sent already),
     * Phỏm results 51 (70 if a player left); a card game's winner gets the bet from each other
     * player (52). `escape`: the loser left the table.
     */
    private void end(Table t, Account loser, boolean draw, boolean escape) {
        if (!t.playing) return;
        byte r = (byte) t.room, id = (byte) t.id;
        if (t.seats.length == 4) {
            if (t.game == 3 && escape) toTable(t, null, pk(50, r, id));
            if (t.game == 7 && escape) toTable(t, null, pk(70, r, id, 0));
            else if (t.game == 7) phomResults(t);
            if (!escape && t.winner != null) pay(t);
            for (Account p : t.players) {
                if (escape && p == loser) stats(p, t.game)[3]++;
                else if (t.winner != null) stats(p, t.game)[p == t.winner ? 0 : 1]++;
            }
        } else if (draw || loser != null) {
            toTable(t, null, pk(37, results(t, loser, draw, escape)));
        }
        t.playing = false;
    }

    /**
     * Phỏm results 51: each seat's place in the order the players laid down (-1 for a seat out of
     * the game), then the hands, seat by seat, between -1s. It counts no points: that is a rule.
     */
    private void phomResults(Table t) {
        List<Account> order = new ArrayList<Account>(t.laid);
        for (Account p : t.players) if (!order.contains(p)) order.add(p);
        t.winner = order.get(0);
        List<Object> fields = new ArrayList<Object>(Collections.nCopies(4, (Object) 0));
        for (int i = 0; i < 4; i++) fields.add(order.indexOf(t.seats[i] == null ? null : t.seats[i].acc));
        for (int i = 0; i < 4; i++) {
            if (i > 0) fields.add((byte) -1);
            Account p = t.seats[i] == null ? null : t.seats[i].acc;
            if (order.contains(p)) fields.add(bytes(t.hands.get(p)));
        }
        toTable(t, null, pk(51, (byte) t.room, (byte) t.id, fields));
    }

    /** A card game's stakes: every other player pays the winner the bet, as far as it has money. */
    private void pay(Table t) {
        long won = 0;
        for (Account p : t.players) {
            if (p == t.winner) continue;
            long s = Math.min(t.bet, p.money);
            p.money -= s;
            won += s;
            toTable(t, null, pk(52, (byte) t.room, (byte) t.id, p.id, (int) -s, "Thua"));
        }
        t.winner.money += won;
        toTable(t, null, pk(52, (byte) t.room, (byte) t.id, t.winner.id, (int) won, "Thắng"));
    }

    /** Result entries of a 2-seat game; applies money (the bet), score and stats to the accounts. */
    private List<Object> results(Table t, Account loser, boolean draw, boolean escape) {
        List<Object> list = new ArrayList<Object>();
        long stake = draw || loser == null ? 0 : Math.min(t.bet, loser.money);
        for (Account p : t.players) {
            int res = draw ? 0 : p == loser ? -1 : 1;
            p.money += res * stake;
            p.score = Math.max(0, p.score + res * 10);
            stats(p, t.game)[res == 1 ? 0 : res == 0 ? 2 : escape ? 3 : 1]++;
            list.add(new Object[] {(byte) res, p.id, res * 10, (int) (res * stake)});
        }
        return list;
    }

    // Packets -------------------------------------------------------------------------------------

    private static byte[] bytes(List<Byte> list) {
        byte[] b = new byte[list.size()];
        for (int i = 0; i < b.length; i++) b[i] = list.get(i);
        return b;
    }

    /**
     * A packet of the given type whose payload is the fields in order: Byte, Boolean, Short,
     * Integer, Long, String (writeUTF), byte[] (raw); arrays and lists are written element by
     * element.
     */
    static Packet pk(int type, Object... fields) {
        Packet p = new Packet(type);
        try {
            put(p.getOutputStream(), fields);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    private static void put(DataOutputStream out, Object[] fields) throws IOException {
        for (Object f : fields) {
            if (f instanceof Byte) out.writeByte((Byte) f);
            else if (f instanceof Boolean) out.writeBoolean((Boolean) f);
            else if (f instanceof Short) out.writeShort((Short) f);
            else if (f instanceof Integer) out.writeInt((Integer) f);
            else if (f instanceof Long) out.writeLong((Long) f);
            else if (f instanceof String) out.writeUTF((String) f);
            else if (f instanceof byte[]) out.write((byte[]) f);
            else if (f instanceof Object[]) put(out, (Object[]) f);
            else if (f instanceof Collection) put(out, ((Collection<?>) f).toArray());
            else throw new IllegalArgumentException(String.valueOf(f));
        }
    }
}
