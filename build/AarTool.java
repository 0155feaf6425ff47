// Build step run by pom.xml in generate-sources (JDK only): serves the AARs to a plain Maven build.
// Unpacks each AAR's classes into target/classes (test AARs into target/test-classes), rewrites the
// libraries' res so that Debian's aapt (API-29 framework) accepts it, runs aapt over the app's
// manifest, res and assets plus every library's res (R.java with final ids, resources.ap_), writes
// one R class per library package with the app's ids, and Robolectric's test_config.properties.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Unpacked classes and aapt's outputs land under target; main skips all of the work when a stamp
 * file is newer than every input.
 */
public class AarTool {
    /**
     * FW is the framework resource package: aapt links against it with -I, and its dump supplies
     * PUBLIC. APP is skipped among the library R classes and becomes android_custom_package.
     */
    static final String FW = "/usr/share/android-framework-res/framework-res.apk", APP = "bridavia.statusprontos";
    /**
     * LIBRES holds each AAR's rewritten res in a folder named after the AAR; GEN gets aapt's
     * R.java and the library R classes; OUT gets R.txt, resources.ap_ and the stamp.
     */
    static final Path T = Path.of("target"), LIBRES = T.resolve("libres"), GEN = T.resolve("generated-sources/r"),
            OUT = T.resolve("aapt"), MANIFEST = Path.of("src/main/AndroidManifest.xml");
    /**
     * Names of android attrs whose spec line in aapt's dump of FW carries flags=0x4; main fills it
     * before any rewrite, and rewrite drops android attrs missing from it.
     */
    static final Set<String> PUBLIC = new HashSet<>();
    /**
     * Set in main before writeLibraryRs runs; the loader has a null parent, so the class comes
     * from the given jar alone.
     */
    static Class<?> androidAttrs; // android.R.attr of android-all (args[0])

    public static void main(String[] args) throws Exception {
        Path stamp = OUT.resolve("stamp");
        // The newest time covers every file and directory under the app's res, assets, manifest,
        // the AARs and build, which includes this tool's source. The stamp is deleted with OUT and
        // written only at the end, so a failed run is redone in full.
        if (Files.exists(stamp) && newest(Path.of("src/main/res"), Path.of("src/main/assets"), MANIFEST,
                T.resolve("aar"), Path.of("build")) < Files.getLastModifiedTime(stamp).toMillis()) {
            System.out.println("AarTool: up to date");
            return;
        }
        // args[0] is the android-all jar given by the build.
        androidAttrs = new java.net.URLClassLoader(new java.net.URL[] {Path.of(args[0]).toUri().toURL()}, null).loadClass("android.R$attr");
        // Clearing earlier outputs first means resources or R classes that are gone no longer
        // remain.
        delete(LIBRES); delete(GEN); delete(OUT);
        Files.createDirectories(GEN); Files.createDirectories(OUT);
        // The dump is read silently; run throws if aapt fails, so PUBLIC is never left partly
        // filled by a failed dump.
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x4")
                .matcher(run(List.of("aapt", "dump", "resources", FW), false));
        while (m.find()) PUBLIC.add(m.group(1));

        // -m writes R.java into package folders under GEN; --auto-add-overlay lets each later -S
        // folder add resources the earlier ones lack instead of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", MANIFEST.toString(), "-I", FW, "-J", GEN.toString(),
                "--output-text-symbols", OUT.toString(), "-F", OUT.resolve("resources.ap_").toString()));
        if (Files.isDirectory(Path.of("src/main/assets"))) cmd.addAll(List.of("-A", "src/main/assets"));
        cmd.addAll(List.of("-S", "src/main/res"));
        // Sorted by package; several AARs with one package append to the same list, and
        // writeLibraryRs drops the repeated entries.
        Map<String, List<String>> libR = new TreeMap<>(); // library package -> its R.txt lines
        // list gives the AARs sorted by path, so the -S order and which jar's class wins in
        // target/classes stay the same from run to run.
        for (Path aar : list(T.resolve("aar/main"))) {
            String name = aar.getFileName().toString().replace(".aar", "");
            Map<String, byte[]> res = new TreeMap<>();
            String pkg = null;
            List<String> rtxt = List.of();
            // Jar entries are unpacked at once, res entries are held in memory for writeRes, R.txt
            // is split into lines, and the package is read from the manifest text.
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) unjar(z.getInputStream(e), T.resolve("classes"));
                    else if (n.startsWith("res/")) res.put(n, z.getInputStream(e).readAllBytes());
                    else if (n.equals("R.txt")) rtxt = text(z.getInputStream(e).readAllBytes()).lines().collect(Collectors.toList());
                    else if (n.equals("AndroidManifest.xml")) {
                        // The first package="..." in the manifest is taken; without one the AAR's
                        // R.txt is not used.
                        Matcher pm = Pattern.compile("package=\"([\\w.]+)\"").matcher(text(z.getInputStream(e).readAllBytes()));
                        if (pm.find()) pkg = pm.group(1);
                    }
                }
            }
            // An R class is written only for libraries that have both a package and a non-empty
            // R.txt.
            if (pkg != null && !rtxt.isEmpty()) libR.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(rtxt);
            // A library's res joins the aapt command only when writeRes kept at least one file.
            if (!res.isEmpty() && writeRes(LIBRES.resolve(name), res)) cmd.addAll(List.of("-S", LIBRES.resolve(name + "/res").toString()));
        }
        // Test AARs give only classes, into test-classes; their res and R.txt are not read.
        for (Path aar : list(T.resolve("aar/test")))
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries()))
                    if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar"))
                        unjar(z.getInputStream(e), T.resolve("test-classes"));
            }
        // Prints only output lines that contain "rror"; on a non-zero exit run throws with the
        // full output.
        run(cmd, true);
        // Has to follow aapt, since it reads the R.txt that --output-text-symbols wrote.
        writeLibraryRs(libR);
        // Robolectric reads its test config from this path; absolute paths keep it valid from any
        // working directory.
        Path cfg = T.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + MANIFEST.toAbsolutePath() + "\nandroid_resource_apk="
                + OUT.resolve("resources.ap_").toAbsolutePath() + "\nandroid_custom_package=" + APP + "\n");
        // Reached only when every step before it succeeded.
        Files.writeString(stamp, "");
    }

    /** Writes a library's res with the rewrites aapt1 needs; false when nothing is left. */
    static boolean writeRes(Path dir, Map<String, byte[]> res) throws IOException {
        // Macros from every values folder are gathered first, so a file in any folder can use a
        // macro defined in another.
        Map<String, String> macros = new HashMap<>();
        for (Map.Entry<String, byte[]> e : res.entrySet())
            if (e.getKey().startsWith("res/values")) {
                Matcher m = Pattern.compile("<macro name=\"([\\w.]+)\">([^<]*)</macro>").matcher(text(e.getValue()));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        // Entries are "res/folder/file"; other depths are skipped. A folder qualified above v29 is
        // dropped: "values-night-v31" gives 31 and is skipped, "layout-v21" is kept.
        boolean any = false;
        for (Map.Entry<String, byte[]> e : res.entrySet()) {
            String[] p = e.getKey().split("/");
            Matcher v = Pattern.compile("-v(\\d+)$").matcher(p[1]);
            if (p.length != 3 || (v.find() && Integer.parseInt(v.group(1)) > 29)) continue;
            byte[] data = e.getValue();
            // Only XML files are rewritten, with the values rules chosen by folder name; other
            // files are copied as they are.
            if (p[2].endsWith(".xml")) data = rewrite(p[1].startsWith("values"), text(data), macros).getBytes(StandardCharsets.UTF_8);
            Path f = dir.resolve(e.getKey());
            Files.createDirectories(f.getParent());
            Files.write(f, data);
            any = true;
        }
        return any;
    }

    static String rewrite(boolean values, String s, Map<String, String> macros) {
        // Up to five passes resolve macros that name other macros; an unknown macro is left as
        // written, so the loop then ends after five passes.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++)
            s = replace(s, "@macro/([\\w.]+)", m -> macros.getOrDefault(m.group(1), m.group()));
        // For layouts, drawables and other XML: "@id/" becomes "@+id/" so the id is declared where
        // used, and each android: attribute not in PUBLIC is removed with its leading whitespace.
        if (!values) {
            s = s.replace("\"@id/", "\"@+id/");
            return replace(s, "\\s+android:(\\w+)=\"[^\"]*\"", m -> PUBLIC.contains(m.group(1)) ? m.group() : "");
        }
        // The macro definitions go once their uses are expanded, and <id> elements are written as
        // id items.
        s = s.replaceAll("<macro name=[^>]*>[^<]*</macro>", "");
        s = s.replace("<id ", "<item type=\"id\" ").replace("</id>", "</item>");
        // Drops the format from declarations of android: attrs, whichever of name and format comes
        // first.
        s = s.replaceAll("(<attr name=\"android:\\w+\")\\s+format=\"[^\"]*\"", "$1")
                .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
        // A dimen whose value ends in % becomes a fraction item: <dimen name="x">50%</dimen> turns
        // into <item type="dimen" format="fraction" name="x">50%</item>.
        s = s.replaceAll("<dimen (name=\"[^\"]*\")>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" $1>$2</item>");
        // Removes style items and attr declarations for android attrs not in PUBLIC; group 1 is
        // set for an item, group 2 for an attr.
        s = replace(s, "(?s)<item name=\"android:(\\w+)\"[^>]*>.*?</item>|<attr name=\"android:(\\w+)\"\\s*/>",
                m -> PUBLIC.contains(m.group(1) != null ? m.group(1) : m.group(2)) ? m.group() : "");
        // After "%%" is removed, a string with two or more non-positional % and no formatted
        // attribute gets formatted="false": "%s de %d" counts 2 and is marked, "%1$s de %2$s"
        // counts 0 and "100%%" counts 0.
        return replace(s, "(?s)<string ([^>]*)>(.*?)</string>", m -> m.group(1).contains("formatted")
                || Pattern.compile("%(?!\\d+\\$)").matcher(m.group(2).replace("%%", "")).results().count() < 2
                ? m.group() : "<string formatted=\"false\" " + m.group(1) + ">" + m.group(2) + "</string>");
    }

    /** One R per library package, with the ids aapt gave the app; a styleable attr the app's res lacks
     *  (an android attr newer than API 29) gets a slot appended with its id from android-all (0 if none). */
    static void writeLibraryRs(Map<String, List<String>> libR) throws IOException {
        // R.txt lines read "type kind name value", such as "int id x 0x7f..."; the limit of 4
        // keeps an int[] value "{ a, b }" whole. Keyed by kind and name.
        Map<String, String> ids = new HashMap<>();
        for (String l : Files.readAllLines(OUT.resolve("R.txt"))) {
            String[] p = l.split(" ", 4);
            ids.put(p[1] + " " + p[2], p[3]);
        }
        for (Map.Entry<String, List<String>> e : libR.entrySet()) {
            // The app's own R comes from aapt's -J output.
            if (e.getKey().equals(APP)) continue;
            // The sorted map puts the nested classes in kind order; seen skips a kind and name
            // already written.
            Map<String, StringBuilder> types = new TreeMap<>();
            Set<String> seen = new HashSet<>();
            String name = null;
            List<String> array = new ArrayList<>();
            StringBuilder idx = new StringBuilder();
            for (String l : e.getValue()) {
                String[] p = l.split(" ", 4);
                if (p.length < 4 || !seen.add(p[1] + " " + p[2])) continue;
                StringBuilder b = types.computeIfAbsent(p[1], k -> new StringBuilder());
                String v = ids.get(p[1] + " " + p[2]);
                // An int[] line starts a new styleable: the previous one is flushed first, then
                // the array is filled with the app's ids, or left empty when the app has none.
                if (p[0].equals("int[]")) {
                    flush(b, name, array, idx);
                    name = p[2];
                    array.clear();
                    if (v != null) for (String x : v.replaceAll("[{} ]", "").split(",")) if (!x.isEmpty()) array.add(x);
                } else if (p[1].equals("styleable")) {
                    // An index missing from the app's R.txt gets the framework attr appended to
                    // the current array and the new slot as its value: with 3 entries it becomes
                    // 3.
                    if (v == null) { array.add(frameworkAttr(p[2])); v = String.valueOf(array.size() - 1); }
                    // Index fields wait in idx so that flush writes them after their array.
                    idx.append("    public static final int ").append(p[2]).append(" = ").append(v).append(";\n");
                } else b.append("    public static final int ").append(p[2]).append(" = ").append(v == null ? "0" : v).append(";\n");
            }
            // Flushes the last styleable, which no later int[] line flushed.
            if (types.containsKey("styleable")) flush(types.get("styleable"), name, array, idx);
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            types.forEach((t, b) -> src.append("  public static final class ").append(t).append(" {\n").append(b).append("  }\n"));
            Path f = GEN.resolve(e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, src.append("}\n"));
        }
    }

    static String frameworkAttr(String field) {
        int i = field.indexOf("_android_");
        try {
            // For "View_android_foo", i points at "_android_" and skipping its 9 characters leaves
            // "foo", read as a static int of android.R.attr; no match or no field gives 0.
            return i < 0 ? "0" : String.valueOf(androidAttrs.getField(field.substring(i + 9)).getInt(null));
        } catch (ReflectiveOperationException e) {
            return "0";
        }
    }

    /**
     * With no array name yet nothing is written; idx is cleared either way, so each array gets
     * only its own indices.
     */
    static void flush(StringBuilder b, String name, List<String> array, StringBuilder idx) {
        if (name != null) b.append("    public static final int[] ").append(name).append(" = { ")
                .append(String.join(", ", array)).append(" };\n").append(idx);
        idx.setLength(0);
    }

    static void unjar(InputStream in, Path to) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Manifests, signature files and module-info are skipped; REPLACE_EXISTING lets a
            // later jar overwrite a class of an earlier one.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")
                    || n.endsWith("module-info.class")) continue;
            Path f = to.resolve(n);
            Files.createDirectories(f.getParent());
            Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String run(List<String> cmd, boolean show) throws IOException, InterruptedException {
        // stderr is merged and read fully before waitFor, so aapt cannot stall on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = text(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd) + " failed:\n" + out);
        if (show) System.out.print(out.lines().filter(l -> l.contains("rror")).map(l -> l + "\n").collect(Collectors.joining()));
        return out;
    }

    static String replace(String s, String regex, Function<MatchResult, String> f) {
        // quoteReplacement keeps "$" and "\" in the returned text literal, such as "%1$s" in
        // strings.
        return Pattern.compile(regex).matcher(s).replaceAll(m -> Matcher.quoteReplacement(f.apply(m)));
    }

    static String text(byte[] b) { return new String(b, StandardCharsets.UTF_8); }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // A missing folder gives an empty list; only .aar files, sorted by path.
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    }

    static long newest(Path... roots) throws IOException {
        long t = 0;
        for (Path r : roots)
            if (Files.exists(r)) try (Stream<Path> s = Files.walk(r)) {
                // Takes the latest time of any file or directory found; with no roots present the
                // result is 0.
                for (Path p : (Iterable<Path>) s::iterator) t = Math.max(t, Files.getLastModifiedTime(p).toMillis());
            }
        return t;
    }

    static void delete(Path dir) throws IOException {
        if (Files.exists(dir)) try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their folders.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
