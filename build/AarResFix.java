import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Rewrites the res/ of exploded AARs so that Debian's aapt (v1) accepts what aapt2 wrote or accepts:
 *  - <id name="x"/>                      -> <item type="id" name="x"/>
 *  - <macro name="m">v</macro>           -> removed; every @macro/m in any res file -> v
 *  - <attr format=".." name="android:x"> -> format dropped (aapt1: "already been defined")
 *  - a repeated <attr name="x"/> inside one <declare-styleable> -> dropped
 *  - <public-group>, <staging-public-group>, <overlayable> blocks -> removed
 *  - <dimen name="d">30%</dimen>         -> <item type="dimen" format="fraction" name="d">30%</item>
 *  - "@id/x" in layout/xml/menu/... files -> "@+id/x" (aapt1 wants an id declared before a file refers to it)
 *  - res folders for API 30 and up (-v30 ...) -> removed: the framework linked here is Android 10's
 *  - <attr name="android:lStar"/> in a styleable -> dropped (androidx.core's own lStar stands beside it)
 * Run with the JDK's single-file launcher:  java AarResFix.java <dir holding exploded AARs>
 */
public class AarResFix {
    static final Pattern ID = Pattern.compile("<id(\\s[^>]*?)/>");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*?\\bname=\"android:[^\"]+\"[^>]*>)|(<attr\\b[^>]*?\\bname=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    static final Pattern SIMPLE_ATTR = Pattern.compile("\\s*<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*/>");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern AAPT2_ONLY = Pattern.compile("<(public-group|staging-public-group|overlayable)\\b.*?</\\1>\\s*|<(public-group|staging-public-group|overlayable)\\b[^>]*/>\\s*", Pattern.DOTALL);

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]);
        List<Path> newer;
        try (Stream<Path> s = Files.walk(root, 3)) {
            newer = s.filter(p -> p.getParent() != null && p.getParent().getFileName() != null
                    && p.getParent().getFileName().toString().equals("res")
                    && p.getFileName().toString().matches(".*-v(3[0-9]|[4-9][0-9])(-.*)?")).collect(Collectors.toList());
        }
        for (Path d : newer) {
            try (Stream<Path> s = Files.walk(d)) {
                for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
            }
        }
        List<Path> xml;
        try (Stream<Path> s = Files.walk(root)) {
            xml = s.filter(p -> p.toString().endsWith(".xml") && p.toString().contains("/res/")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        Map<Path, String> text = new LinkedHashMap<>();
        for (Path p : xml) {
            String s = Files.readString(p, StandardCharsets.UTF_8), o = s;
            if (p.getParent().getFileName().toString().startsWith("values")) {
                Matcher m = MACRO.matcher(s);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
                s = MACRO.matcher(s).replaceAll("");
                s = ID.matcher(s).replaceAll("<item type=\"id\"$1/>");
                s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll(r -> Matcher.quoteReplacement(
                        r.group(1) != null ? r.group(1) + r.group(2) : r.group(3)));
                s = dedupeStyleables(s);
                s = s.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
                s = FRACTION_DIMEN.matcher(s).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                s = AAPT2_ONLY.matcher(s).replaceAll("");
            }
            else if (s.contains("\"@id/")) {
                s = s.replace("\"@id/", "\"@+id/");
            }
            text.put(p, o.equals(s) ? null : s);
        }
        int changed = 0;
        for (Path p : xml) {
            String s = text.get(p) != null ? text.get(p) : Files.readString(p, StandardCharsets.UTF_8), o = s;
            for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
                s = MACRO_REF.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            if (text.get(p) != null || !o.equals(s)) { Files.writeString(p, s, StandardCharsets.UTF_8); changed++; }
        }
        System.out.println("AarResFix: " + changed + " res files rewritten, " + macros.size() + " macros inlined");
    }

    static String dedupeStyleables(String s) {
        Matcher m = STYLEABLE.matcher(s);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            Matcher a = SIMPLE_ATTR.matcher(m.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) a.appendReplacement(body, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
            a.appendTail(body);
            m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
        }
        m.appendTail(out);
        return out.toString();
    }
}
