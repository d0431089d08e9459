package com.calvelio.oneclick.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The OData v3 query options the portal API takes, applied to state records: $filter (eq ne gt ge
 * lt le, and or not, parentheses, 'text', guid'..', datetime'..', numbers, true/false/null, paths
 * A/B, substringof/contains/startswith/endswith/tolower/toupper/trim/length/indexof, X/any(x: ...)
 * and X/all(x: ...)), $orderby (asc/desc, several keys), $skip and $top.
 */
public final class OData {

    private OData() {
    }

    /** $filter, $orderby, $skip, $top of the call, applied to {@code records}. */
    public static List<JsonObject> apply(List<JsonObject> records, StubServer.Call call) {
        List<JsonObject> list = filter(records, call.query("$filter"));
        orderBy(list, call.query("$orderby"));
        return page(list, call.queryInt("$skip", 0), call.queryInt("$top", -1));
    }

    /** Only $filter (e.g. for counts). */
    public static List<JsonObject> filter(List<JsonObject> records, String filter) {
        List<JsonObject> out = new ArrayList<>();
        if (filter == null || filter.trim().isEmpty()) {
            out.addAll(records);
            return out;
        }
        Node node = new Parser(filter).parse();
        for (JsonObject o : records) {
            if (truthy(node.eval(o, new HashMap<>()))) {
                out.add(o);
            }
        }
        return out;
    }

    public static List<JsonObject> page(List<JsonObject> list, int skip, int top) {
        int from = Math.min(Math.max(skip, 0), list.size());
        int to = top < 0 ? list.size() : Math.min(list.size(), from + top);
        return new ArrayList<>(list.subList(from, to));
    }

    public static void orderBy(List<JsonObject> list, String orderBy) {
        if (orderBy == null || orderBy.trim().isEmpty()) {
            return;
        }
        Comparator<JsonObject> comparator = null;
        for (String part : orderBy.split(",")) {
            String[] words = part.trim().split("\\s+");
            String path = words[0];
            boolean desc = words.length > 1 && words[1].equalsIgnoreCase("desc");
            Comparator<JsonObject> c = (a, b) -> compare(value(a, path), value(b, path));
            if (desc) {
                c = c.reversed();
            }
            comparator = comparator == null ? c : comparator.thenComparing(c);
        }
        list.sort(comparator);
    }

    /** The value at a path ("A/B") of a record, as String, Double, Boolean, JsonArray/JsonObject or null. */
    public static Object value(JsonElement root, String path) {
        JsonElement e = root;
        for (String seg : path.split("/")) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            JsonObject o = e.getAsJsonObject();
            e = o.get(seg);
            if (e == null) {
                for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(seg)) {
                        e = entry.getValue();
                        break;
                    }
                }
            }
        }
        return toJava(e);
    }

    static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isNumber()) {
                return p.getAsDouble();
            }
            return p.getAsString();
        }
        return e;
    }

    static boolean truthy(Object o) {
        return o instanceof Boolean && (Boolean) o;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Double && b instanceof Double) {
            return Double.compare((Double) a, (Double) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        String sa = String.valueOf(a);
        String sb = String.valueOf(b);
        Instant ia = instant(sa);
        Instant ib = instant(sb);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        if (a instanceof Double || b instanceof Double) {
            try {
                return Double.compare(Double.parseDouble(sa), Double.parseDouble(sb));
            } catch (NumberFormatException ignored) {
            }
        }
        return sa.compareToIgnoreCase(sb);
    }

    static boolean equal(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof String && b instanceof String) {
            Instant ia = instant((String) a);
            Instant ib = instant((String) b);
            if (ia != null && ib != null) {
                return ia.equals(ib);
            }
            // guids and keys compare case-insensitively, as the portal does
            return ((String) a).equalsIgnoreCase((String) b);
        }
        return compare(a, b) == 0;
    }

    static Instant instant(String s) {
        if (s == null || s.length() < 10 || s.charAt(4) != '-') {
            return null;
        }
        try {
            return OffsetDateTime.parse(s).toInstant();
        } catch (Exception ignored) {
        }
        try {
            return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC);
        } catch (Exception ignored) {
        }
        return null;
    }

    // ---- expression tree ----

    interface Node {
        Object eval(JsonElement record, Map<String, JsonElement> vars);
    }

    private static final class Parser {
        private final String s;
        private int i;

        Parser(String s) {
            this.s = s;
        }

        Node parse() {
            Node n = or();
            skipWs();
            if (i < s.length()) {
                throw new IllegalArgumentException("unexpected '" + s.substring(i) + "' in $filter " + s);
            }
            return n;
        }

        private void skipWs() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean keyword(String k) {
            skipWs();
            int end = i + k.length();
            if (end <= s.length() && s.regionMatches(true, i, k, 0, k.length())
                    && (end == s.length() || !Character.isLetterOrDigit(s.charAt(end)))) {
                i = end;
                return true;
            }
            return false;
        }

        private boolean symbol(char c) {
            skipWs();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private Node or() {
            Node left = and();
            while (keyword("or")) {
                Node l = left;
                Node r = and();
                left = (o, v) -> truthy(l.eval(o, v)) || truthy(r.eval(o, v));
            }
            return left;
        }

        private Node and() {
            Node left = not();
            while (keyword("and")) {
                Node l = left;
                Node r = not();
                left = (o, v) -> truthy(l.eval(o, v)) && truthy(r.eval(o, v));
            }
            return left;
        }

        private Node not() {
            if (keyword("not")) {
                Node n = not();
                return (o, v) -> !truthy(n.eval(o, v));
            }
            return comparison();
        }

        private Node comparison() {
            Node left = primary();
            for (String op : new String[]{"eq", "ne", "gt", "ge", "lt", "le"}) {
                if (keyword(op)) {
                    Node right = primary();
                    switch (op) {
                        case "eq":
                            return (o, v) -> equal(left.eval(o, v), right.eval(o, v));
                        case "ne":
                            return (o, v) -> !equal(left.eval(o, v), right.eval(o, v));
                        case "gt":
                            return (o, v) -> { Integer c = cmp(left, right, o, v); return c != null && c > 0; };
                        case "ge":
                            return (o, v) -> { Integer c = cmp(left, right, o, v); return c != null && c >= 0; };
                        case "lt":
                            return (o, v) -> { Integer c = cmp(left, right, o, v); return c != null && c < 0; };
                        default:
                            return (o, v) -> { Integer c = cmp(left, right, o, v); return c != null && c <= 0; };
                    }
                }
            }
            return left;
        }

        /** Null when either side is null: then gt/ge/lt/le are all false. */
        private static Integer cmp(Node l, Node r, JsonElement o, Map<String, JsonElement> v) {
            Object a = l.eval(o, v);
            Object b = r.eval(o, v);
            if (a == null || b == null) {
                return null;
            }
            return compare(a, b);
        }

        private Node primary() {
            skipWs();
            if (symbol('(')) {
                Node n = or();
                if (!symbol(')')) {
                    throw new IllegalArgumentException("missing ) in $filter " + s);
                }
                return n;
            }
            if (i < s.length() && s.charAt(i) == '\'') {
                String text = quoted();
                return (o, v) -> text;
            }
            if (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '-')) {
                int start = i++;
                while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) {
                    i++;
                }
                double d = Double.parseDouble(s.substring(start, i));
                if (i < s.length() && "LlMmDdFf".indexOf(s.charAt(i)) >= 0) {
                    i++;
                }
                return (o, v) -> d;
            }
            String name = identifierPath();
            String lower = name.toLowerCase(Locale.ROOT);
            skipWs();
            if (i < s.length() && s.charAt(i) == '\'') {
                // typed literal: guid'..', datetime'..', datetimeoffset'..'
                String text = quoted();
                return (o, v) -> text;
            }
            switch (lower) {
                case "true":
                    return (o, v) -> Boolean.TRUE;
                case "false":
                    return (o, v) -> Boolean.FALSE;
                case "null":
                    return (o, v) -> null;
                default:
                    break;
            }
            if (symbol('(')) {
                int slash = name.lastIndexOf('/');
                String fn = (slash < 0 ? name : name.substring(slash + 1)).toLowerCase(Locale.ROOT);
                if (slash >= 0 && (fn.equals("any") || fn.equals("all"))) {
                    return lambda(name.substring(0, slash), fn.equals("any"));
                }
                List<Node> args = new ArrayList<>();
                if (!symbol(')')) {
                    do {
                        args.add(or());
                    } while (symbol(','));
                    if (!symbol(')')) {
                        throw new IllegalArgumentException("missing ) in $filter " + s);
                    }
                }
                return function(fn, args);
            }
            return (o, v) -> {
                int slash = name.indexOf('/');
                String head = slash < 0 ? name : name.substring(0, slash);
                if (v.containsKey(head)) {
                    return slash < 0 ? toJava(v.get(head)) : value(v.get(head), name.substring(slash + 1));
                }
                return value(o, name);
            };
        }

        private Node lambda(String collection, boolean any) {
            skipWs();
            String var = identifierPath();
            if (!symbol(':')) {
                throw new IllegalArgumentException("missing : in lambda of $filter " + s);
            }
            Node body = or();
            if (!symbol(')')) {
                throw new IllegalArgumentException("missing ) in $filter " + s);
            }
            return (o, v) -> {
                Object c = value(o, collection);
                if (!(c instanceof JsonArray)) {
                    return !any;
                }
                for (JsonElement e : (JsonArray) c) {
                    Map<String, JsonElement> inner = new HashMap<>(v);
                    inner.put(var, e);
                    boolean t = truthy(body.eval(o, inner));
                    if (any && t) {
                        return true;
                    }
                    if (!any && !t) {
                        return false;
                    }
                }
                return !any;
            };
        }

        private Node function(String fn, List<Node> args) {
            switch (fn) {
                case "substringof":
                    return (o, v) -> {
                        Object needle = args.get(0).eval(o, v);
                        Object hay = args.get(1).eval(o, v);
                        return needle != null && hay != null && String.valueOf(hay).contains(String.valueOf(needle));
                    };
                case "contains":
                    return (o, v) -> {
                        Object hay = args.get(0).eval(o, v);
                        Object needle = args.get(1).eval(o, v);
                        return needle != null && hay != null && String.valueOf(hay).contains(String.valueOf(needle));
                    };
                case "startswith":
                    return (o, v) -> {
                        Object a = args.get(0).eval(o, v);
                        Object b = args.get(1).eval(o, v);
                        return a != null && b != null && String.valueOf(a).startsWith(String.valueOf(b));
                    };
                case "endswith":
                    return (o, v) -> {
                        Object a = args.get(0).eval(o, v);
                        Object b = args.get(1).eval(o, v);
                        return a != null && b != null && String.valueOf(a).endsWith(String.valueOf(b));
                    };
                case "indexof":
                    return (o, v) -> {
                        Object a = args.get(0).eval(o, v);
                        Object b = args.get(1).eval(o, v);
                        return a == null || b == null ? null : (double) String.valueOf(a).indexOf(String.valueOf(b));
                    };
                case "tolower":
                    return (o, v) -> {
                        Object a = args.get(0).eval(o, v);
                        return a == null ? null : String.valueOf(a).toLowerCase(Locale.ROOT);
                    };
                case "toupper":
                    return (o, v) -> {
                        Object a = args.get(0).eval(o, v);
                        return a == null ? null : String.valueOf(a).toUpperCase(Locale.ROOT);
                    };
                case "trim":
                    return (o, v) -> {
                        Object a = args.get(0).eval(o, v);
                        return a == null ? null : String.valueOf(a).trim();
                    };
                case "length":
                    return (o, v) -> {
                        Object a = args.get(0).eval(o, v);
                        return a == null ? null : (double) String.valueOf(a).length();
                    };
                default:
                    throw new IllegalArgumentException("unsupported function " + fn + " in $filter " + s);
            }
        }

        private String identifierPath() {
            skipWs();
            int start = i;
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_'
                    || s.charAt(i) == '/' || s.charAt(i) == '.')) {
                i++;
            }
            if (start == i) {
                throw new IllegalArgumentException("unexpected '" + s.substring(i) + "' in $filter " + s);
            }
            return s.substring(start, i);
        }

        private String quoted() {
            StringBuilder sb = new StringBuilder();
            i++; // opening quote
            while (i < s.length()) {
                char c = s.charAt(i++);
                if (c == '\'') {
                    if (i < s.length() && s.charAt(i) == '\'') {
                        sb.append('\'');
                        i++;
                    } else {
                        return sb.toString();
                    }
                } else {
                    sb.append(c);
                }
            }
            throw new IllegalArgumentException("unterminated string in $filter " + s);
        }
    }
}
