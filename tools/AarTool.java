/*
 * Prepares a project's AAR dependencies for a build that uses aapt v1 in place of the Android
 * Gradle plugin, through two commands that must run in order. unpack extracts every AAR's classes
 * into one class tree and its res, assets and manifest into a folder per library, then rewrites
 * the library XML in place through Preprocessor, and records each library in libraries.txt. aapt
 * reads libraries.txt, merges assets, copies and adjusts the app's res, runs aapt package, and
 * then edits the generated sources: it adds a navigation alias class and compat styleable aliases
 * to the app R and writes a small subclassing R per library package. A stamp file lets unpack skip
 * all its work when the AAR set, the no-res prefixes and the tool version are unchanged.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Single-file build helper, run with "java tools/AarTool.java <command> ..." (JDK 11+, no compilation, no deps).
 * Only external tool: Debian's aapt (v1) + android-framework-res (API 29). Works on x86_64 and arm64.
 *
 *   unpack <aarDir> <classesOut> <libsOut> <framework-res.apk> [noResPrefix,...]
 *       every *.aar in aarDir: classes.jar + libs/*.jar -> classesOut (META-INF/*.kotlin_module renamed per AAR,
 *       META-INF/services merged, first class wins); res/, assets/, AndroidManifest.xml -> libsOut/<aar>/ ;
 *       res is preprocessed for aapt v1 + API-29 framework (see Preprocessor); libsOut/libraries.txt lists
 *       "<aar>\t<package>\t<hasRes>\t<hasAssets>".
 *   aapt <appPackage> <manifest> <appRes> <appAssets> <libsOut> <framework-res.apk> <workDir> <rJavaOut> <testResOut>
 *       runs aapt package (app res first, library res as overlays), writes <workDir>/resources.ap_, the app R.java,
 *       a small R per library package (nested classes extend the app's)
 *       and <testResOut>/com/android/tools/test_config.properties for Robolectric.
 */
public class AarTool {
    static final String TOOL_VERSION = "7"; // bump to force re-unpacking after changing this tool
    /** API level of Debian's framework-res.apk; library resource dirs qualified -v30 and above are dropped. */
    static final int MAX_API = 29;
    /**
     * Counts library res files skipped because their folder's -vNN qualifier is above MAX_API;
     * only unpack increments it, and its summary line prints it.
     */
    static int droppedNewApiFiles;
    public static void main(String[] a) throws Exception {
        long t0 = System.currentTimeMillis();
        // The first argument selects the command, and the argument counts are not checked, so a
        // short list fails with an index exception. unpack treats a missing sixth argument as no
        // prefixes.
        switch (a[0]) {
            case "unpack":
                unpack(Paths.get(a[1]), Paths.get(a[2]), Paths.get(a[3]), a[4], a.length > 5 ? a[5] : "");
                break;
            case "aapt":
                aapt(a[1], Paths.get(a[2]), Paths.get(a[3]), Paths.get(a[4]), Paths.get(a[5]), a[6], Paths.get(a[7]), Paths.get(a[8]), Paths.get(a[9]));
                break;
            default:
                throw new IllegalArgumentException("unknown command " + a[0]);
        }
        System.out.println("[AarTool] " + a[0] + " done in " + (System.currentTimeMillis() - t0) + " ms");
    }

    // ------------------------------------------------------------------------------------------------ unpack
    static void unpack(Path aarDir, Path classesOut, Path libsOut, String framework, String noResPrefixes) throws Exception {
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // The stamp holds the no-res prefix string, one "name size" line per AAR, and the tool
        // version. Changing the AAR set, any AAR's byte size, the prefixes or TOOL_VERSION
        // therefore forces a fresh unpack.
        StringBuilder stamp = new StringBuilder(noResPrefixes + "\n");
        for (Path p : aars) stamp.append(p.getFileName()).append(' ').append(Files.size(p)).append('\n');
        stamp.append("tool-version ").append(TOOL_VERSION).append('\n');
        Path stampFile = libsOut.resolve("unpack.stamp");
        Path marker = classesOut.resolve("META-INF/aar-unpack.stamp");
        // Both copies must exist, so deleting either output tree forces a full unpack even though
        // only the libsOut copy's content is compared.
        if (Files.exists(stampFile) && Files.exists(marker)
                && new String(Files.readAllBytes(stampFile), StandardCharsets.UTF_8).equals(stamp.toString())) {
            System.out.println("[AarTool] AARs unchanged, skipping unpack");
            return;
        }
        // Only libsOut is wiped. classesOut keeps whatever an earlier run left there, and files
        // written again are replaced by copy.
        deleteTree(libsOut);
        Files.createDirectories(libsOut);
        Files.createDirectories(classesOut);
        // "a, b" gives ["a", "b"]; an empty string splits to [""], which the filter drops, leaving
        // no prefixes.
        List<String> noRes = Arrays.stream(noResPrefixes.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
        // Keyed by the full services entry path and kept sorted, so the merged files are written
        // in a stable order.
        Map<String, StringBuilder> services = new TreeMap<>();
        Set<String> written = new HashSet<>();
        int dupClasses = 0;
        StringBuilder libs = new StringBuilder();
        for (Path aar : aars) {
            // "foo.aar" becomes "foo". This name is the library's folder under libsOut and the
            // prefix for its renamed kotlin_module files.
            String base = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // This is a plain prefix test on the file name: a prefix "core" skips res for both
            // "core.aar" and "core-ktx.aar", while assets, manifest and classes are still taken.
            boolean skipRes = noRes.stream().anyMatch(base::startsWith);
            Path libDir = libsOut.resolve(base);
            String pkg = null;
            boolean hasRes = false, hasAssets = false;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        dupClasses += extractJar(z.getInputStream(e), classesOut, base, services, written);
                    } else if (n.startsWith("res/") && !skipRes) {
                        // The API level is read from the first folder under res. For example,
                        // "res/values-v31/values.xml" gives 31, which is above 29, so the file is
                        // skipped; "res/drawable-night-v8/a.xml" gives 8 and is kept.
                        Matcher api = Pattern.compile("^res/[^/]*-v(\\d+)(-[^/]*)?/").matcher(n);
                        if (api.find() && Integer.parseInt(api.group(1)) > MAX_API) { droppedNewApiFiles++; continue; }
                        copy(z.getInputStream(e), libDir.resolve(n));
                        hasRes = true;
                    } else if (n.startsWith("assets/")) {
                        copy(z.getInputStream(e), libDir.resolve(n));
                        hasAssets = true;
                    } else if (n.equals("AndroidManifest.xml")) {
                        byte[] b = z.getInputStream(e).readAllBytes();
                        Files.createDirectories(libDir);
                        Files.write(libDir.resolve(n), b);
                        // The manifest is matched as text and the first package="..." wins. If
                        // there is none, pkg stays null and is written as "-", which aapt later
                        // uses to skip an R class for that library.
                        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(new String(b, StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    }
                }
            }
            // One tab-separated line per AAR, for example "foo\tcom.example.foo\t1\t0". hasRes
            // stays 0 when res was skipped by prefix or when every res file was dropped as too
            // new.
            libs.append(base).append('\t').append(pkg == null ? "-" : pkg).append('\t').append(hasRes ? 1 : 0).append('\t').append(hasAssets ? 1 : 0).append('\n');
        }
        // Each services file is the concatenation of that path's content from every jar in AAR
        // order, each followed by a newline; repeated provider lines are kept.
        for (Map.Entry<String, StringBuilder> s : services.entrySet()) {
            Path p = classesOut.resolve(s.getKey());
            Files.createDirectories(p.getParent());
            Files.write(p, s.getValue().toString().getBytes(StandardCharsets.UTF_8));
        }
        // resource preprocessing for aapt v1 / API 29 framework
        Preprocessor pp = new Preprocessor(framework);
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : aars) {
            // Only libraries that still have a res folder are preprocessed. Preprocessor rewrites
            // these files in place, which is why it runs after the extraction loop.
            Path r = libsOut.resolve(aar.getFileName().toString().replaceAll("\\.aar$", "")).resolve("res");
            if (Files.isDirectory(r)) resDirs.add(r);
        }
        pp.run(resDirs);
        Files.write(libsOut.resolve("libraries.txt"), libs.toString().getBytes(StandardCharsets.UTF_8));
        // The stamp and marker are written last, so a run that throws partway leaves no matching
        // stamp, and the next call redoes the whole unpack.
        Files.write(stampFile, stamp.toString().getBytes(StandardCharsets.UTF_8));
        Files.createDirectories(marker.getParent());
        Files.write(marker, stamp.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("[AarTool] unpacked " + aars.size() + " AARs, " + written.size() + " class-path entries, "
                + dupClasses + " duplicate entries skipped; " + droppedNewApiFiles + " res files in -v30+ dirs dropped; " + pp.summary());
    }

    /**
     * Copies one jar's entries into the shared class tree and returns how many were skipped as
     * already written. written is shared across all jars of all AARs, so the first copy of any
     * path wins; since AARs are processed in sorted name order, an earlier-named AAR's class beats
     * a later one's.
     */
    static int extractJar(InputStream in, Path out, String base, Map<String, StringBuilder> services, Set<String> written) throws IOException {
        int dups = 0;
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Jar manifests, module-info classes and META-INF signature files are not copied into
            // the merged tree.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            if (n.startsWith("META-INF/services/")) {
                services.computeIfAbsent(n, k -> new StringBuilder()).append(new String(zin.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
                continue;
            }
            // "META-INF/lib.kotlin_module" inside "foo.aar" becomes
            // "META-INF/foo__lib.kotlin_module", so same-named Kotlin module files from different
            // AARs do not collapse into one entry under the first-wins rule.
            if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) {
                n = "META-INF/" + base + "__" + n.substring(n.lastIndexOf('/') + 1);
            }
            if (!written.add(n)) { dups++; continue; }
            copy(zin, out.resolve(n));
        }
        return dups;
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Paths are deleted deepest-first (reverse sorted order), because Files.delete refuses a
     * non-empty directory.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    /**
     * stderr is merged into stdout and read to the end before waitFor, so the child cannot stall
     * on a full pipe. When mustSucceed is set, a non-zero exit throws with the command cut to 2000
     * characters plus the full output.
     */
    static String run(List<String> cmd, boolean mustSucceed) throws Exception {
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = pr.waitFor();
        if (rc != 0 && mustSucceed) {
            throw new RuntimeException("command failed (" + rc + "): " + String.join(" ", cmd).substring(0, Math.min(2000, String.join(" ", cmd).length())) + "\n" + out);
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------------ preprocessing
    /**
     * Makes library resources digestible for aapt v1 with the API-29 framework-res.apk. Deterministic:
     *  - &lt;macro&gt; (aapt2-only): every @macro/x reference is replaced by the macro value, macros removed;
     *  - &lt;aapt:attr&gt; inline resources (aapt2-only): extracted into sibling files &lt;file&gt;__aapt&lt;n&gt;.xml;
     *  - android:X attributes / style items whose X is not a public attr of API 29 are removed; so are attributes
     *    and items whose value references a non-public android resource (@android:color/system_*, ?android:attr/..);
     *  - &lt;attr name="android:X"/&gt; (X unknown, e.g. lStar) in declare-styleable -> placeholder compat_android_X;
     *  - &lt;attr format=".." name="android:X"/&gt; in declare-styleable: format removed (aapt v1 rejects redefinition);
     *  - &lt;id name="x"/&gt; -> &lt;item type="id"&gt;; &lt;dimen&gt;30%&lt;/dimen&gt; -> &lt;item type="dimen"&gt;; @id/x -> @+id/x;
     *  - &lt;overlayable&gt; removed; cascade: value items pointing at library resources that no longer exist removed.
     */
    static class Preprocessor {
        /**
         * Filled once from aapt's dump of the framework apk, for example "attr" maps to the set of
         * attr names that are public in API 29.
         */
        final Map<String, Set<String>> pub = new HashMap<>(); // type -> public names of framework
        final Map<String, String> macros = new HashMap<>();
        final Set<String> placeholderAttrs = new TreeSet<>();
        int removedAttrs, removedItems, macroRefs, inlined, files;
        static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
        static final String AAPT_NS = "http://schemas.android.com/aapt";
        static final Pattern ANDROID_REF = Pattern.compile("^[@?]\\+?(\\*?)android:(?:(\\w+)/)?([\\w.]+)$");

        Preprocessor(String framework) throws Exception {
            String dump = AarTool.run(Arrays.asList("aapt", "dump", "resources", framework), true);
            Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/([\\w.]+): flags=0x([0-9a-f]+)").matcher(dump);
            while (m.find()) {
                // A spec line counts as public only if its flags have the 0x40000000 bit. For
                // example, "flags=0x40000000" adds the name, and "flags=0x00000000" does not.
                if ((Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) pub.computeIfAbsent(m.group(1), k -> new HashSet<>()).add(m.group(2));
            }
        }

        String summary() {
            return "placeholder styleable attrs " + placeholderAttrs + "; preprocessed " + files + " xml files: " + macros.size() + " macros (" + macroRefs + " refs), "
                    + inlined + " aapt:attr inlined, " + removedAttrs + " attributes and " + removedItems + " items dropped";
        }

        boolean knownAttr(String name) { return pub.getOrDefault("attr", Set.of()).contains(name); }

        /** true if value is a reference to a framework resource that does not exist (publicly) in API 29 */
        boolean badRef(String v) {
            if (v == null) return false;
            v = v.trim();
            Matcher m = ANDROID_REF.matcher(v);
            if (!m.matches()) return false;
            if (!m.group(1).isEmpty()) return false; // @*android: private refs are left to aapt
            String type = m.group(2), name = m.group(3);
            if (v.startsWith("?")) type = "attr";
            if (type == null) return false;
            // "@+android:id/x" declares an id instead of referring to one, so it never counts as
            // missing.
            if (type.equals("id") && v.startsWith("@+")) return false;
            Set<String> s = pub.get(type);
            return s == null || !s.contains(name);
        }

        /**
         * All XML under every res folder is parsed up front into a sorted map, so pass 1 sees
         * every library's macros before pass 2 expands any, and files are visited in the same
         * order on every run.
         */
        void run(List<Path> resDirs) throws Exception {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            DocumentBuilder db = f.newDocumentBuilder();
            Map<Path, Document> docs = new TreeMap<>();
            for (Path r : resDirs) {
                try (Stream<Path> s = Files.walk(r)) {
                    for (Path p : s.filter(x -> x.toString().endsWith(".xml")).sorted().collect(Collectors.toList())) {
                        docs.put(p, db.parse(p.toFile()));
                    }
                }
            }
            // pass 1: collect macros
            for (Map.Entry<Path, Document> e : docs.entrySet()) {
                if (!isValues(e.getKey())) continue;
                for (Element el : children(e.getValue().getDocumentElement())) {
                    // Macro names are global across all libraries. When two values files define
                    // the same name, the later path in sorted order wins.
                    if (el.getTagName().equals("macro")) macros.put(el.getAttribute("name"), el.getTextContent().trim());
                }
            }
            // pass 2: rewrite
            Transformer tf = TransformerFactory.newInstance().newTransformer();
            tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            Set<Path> dirty = new TreeSet<>();
            for (Map.Entry<Path, Document> e : docs.entrySet()) {
                Path p = e.getKey();
                Document d = e.getValue();
                // values() edits only the DOM, which is saved at the end. xmlFile() can also write
                // new __aapt sibling files to disk at once, and pass 3 counts those files as
                // defined resources.
                if (isValues(p) ? values(d) : xmlFile(p, d, tf)) dirty.add(p);
            }
            // pass 3 (cascade): drop value items that reference library resources which no longer exist anywhere
            // (e.g. values-v31 colors that pointed at @android:color/system_* and were dropped above)
            for (boolean again = true; again; ) {
                again = false;
                Set<String> defined = new HashSet<>();
                for (Path r : resDirs) {
                    try (Stream<Path> s = Files.walk(r)) {
                        // File resources are keyed as folder type before the first '-' plus the
                        // file name without extension, for example "drawable-hdpi/ic.png" becomes
                        // "drawable/ic". These are read from disk, while value resources come from
                        // the edited DOM just below.
                        s.filter(Files::isRegularFile).filter(x -> !isValues(x)).forEach(x -> defined.add(
                                x.getParent().getFileName().toString().split("-")[0] + "/" + x.getFileName().toString().replaceAll("\\..*$", "")));
                    }
                }
                for (Map.Entry<Path, Document> e : docs.entrySet()) {
                    if (!isValues(e.getKey())) continue;
                    for (Element el : children(e.getValue().getDocumentElement())) {
                        // '<item type="dimen" name="gap">' is recorded as "dimen/gap", and a
                        // string-array or integer-array named "x" is recorded as "array/x".
                        String type = el.getTagName().equals("item") ? el.getAttribute("type") : el.getTagName();
                        if (type.equals("string-array") || type.equals("integer-array")) type = "array";
                        defined.add(type + "/" + el.getAttribute("name"));
                    }
                }
                for (Map.Entry<Path, Document> e : docs.entrySet()) {
                    if (!isValues(e.getKey())) continue;
                    Element root = e.getValue().getDocumentElement();
                    for (Element el : children(root)) {
                        // Only leaf elements and the items of a style are checked. Entries of
                        // arrays and plurals, which have child elements, are not.
                        List<Element> targets = new ArrayList<>();
                        if (children(el).isEmpty()) targets.add(el);
                        else if (el.getTagName().equals("style")) targets.addAll(children(el));
                        for (Element t : targets) {
                            // Only plain local references such as "@color/primary" match. Theme
                            // references, "@android:" and "@+id/" values do not, so they are never
                            // removed here. For example, "@color/primary" is removed when no file
                            // or values entry defines color/primary.
                            Matcher m = LOCAL_REF.matcher(t.getTextContent().trim());
                            if (m.matches() && VALUE_TYPES.contains(m.group(1)) && !defined.contains(m.group(1) + "/" + m.group(2))) {
                                t.getParentNode().removeChild(t);
                                removedItems++;
                                dirty.add(e.getKey());
                                again = true;
                            }
                        }
                    }
                }
            }
            // Only documents changed in pass 2 or pass 3 are written back, and files counts them
            // for the summary.
            for (Path p : dirty) {
                files++;
                try (OutputStream os = Files.newOutputStream(p)) { tf.transform(new DOMSource(docs.get(p)), new StreamResult(os)); }
            }
        }
        static final Pattern LOCAL_REF = Pattern.compile("^@(\\w+)/([\\w.]+)$");
        static final Set<String> VALUE_TYPES = Set.of("color", "dimen", "string", "bool", "integer", "fraction", "style", "array", "plurals", "drawable");

        /**
         * Treats a file as a values file when its parent folder name starts with "values", which
         * covers qualified folders such as values-night.
         */
        static boolean isValues(Path p) { return p.getParent().getFileName().toString().startsWith("values"); }

        /**
         * Returns a snapshot list, so callers can remove or replace children of the element while
         * looping over it.
         */
        static List<Element> children(Element e) {
            List<Element> l = new ArrayList<>();
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
            return l;
        }

        String expandMacro(String v) {
            for (int i = 0; i < 10 && v != null && v.trim().startsWith("@macro/"); i++) {
                String val = macros.get(v.trim().substring(7));
                if (val == null) break;
                v = val;
                macroRefs++;
            }
            return v;
        }

        boolean values(Document d) {
            boolean changed = false;
            Element root = d.getDocumentElement();
            for (Element el : children(root)) {
                String tag = el.getTagName();
                // Removes macro and overlayable definitions only after pass 1 has collected the
                // macros, which is why removal waits until pass 2.
                if (tag.equals("macro") || tag.equals("overlayable")) { root.removeChild(el); changed = true; continue; }
                if (tag.equals("id")) { // <id name="x"/> shorthand (aapt2 only) -> <item name="x" type="id"/>
                    Element it = d.createElement("item");
                    it.setAttribute("name", el.getAttribute("name"));
                    it.setAttribute("type", "id");
                    root.replaceChild(it, el);
                    changed = true;
                    continue;
                }
                if (tag.equals("dimen") && el.getTextContent().trim().endsWith("%")) { // aapt v1: fraction only via <item type="dimen">
                    Element it = d.createElement("item");
                    it.setAttribute("name", el.getAttribute("name"));
                    it.setAttribute("type", "dimen");
                    it.setTextContent(el.getTextContent().trim());
                    root.replaceChild(it, el);
                    changed = true;
                    continue;
                }
                if (tag.equals("declare-styleable")) {
                    for (Element at : children(el)) {
                        String n = at.getAttribute("name");
                        if (n.startsWith("android:") && !knownAttr(n.substring(8))) {
                            // android:lStar (API 31) & co: library bytecode still reads R.styleable.<S>_android_<X>.
                            // Keep the index slot with a placeholder app attr "compat_android_<X>" (never set, so
                            // TypedArray.hasValue() is false); the aapt step adds the alias field <S>_android_<X>.
                            String x = n.substring(8);
                            at.setAttribute("name", "compat_android_" + x);
                            // The slot's format is dropped because the top-level placeholder
                            // definition already carries one, and a second format would redefine
                            // the attr.
                            at.removeAttribute("format");
                            // placeholderAttrs is shared by all files, so the top-level
                            // compat_android_X definition is inserted once, before the first
                            // declare-styleable that needs it. Later styleables only rename their
                            // slot.
                            if (placeholderAttrs.add(x)) {
                                Element def = d.createElement("attr");
                                def.setAttribute("name", "compat_android_" + x);
                                def.setAttribute("format", "reference|string|color|dimension|boolean|integer|float|fraction");
                                root.insertBefore(def, el);
                            }
                            removedItems++; changed = true;
                        }
                        else if (n.startsWith("android:") && at.hasAttribute("format")) { at.removeAttribute("format"); changed = true; }
                    }
                    continue;
                }
                if (tag.equals("style") || tag.equals("array") || tag.equals("string-array") || tag.equals("integer-array") || tag.equals("plurals")) {
                    // A style or array whose parent is a missing framework resource keeps its
                    // items but loses the parent attribute.
                    if (badRef(el.getAttribute("parent"))) { el.removeAttribute("parent"); removedAttrs++; changed = true; }
                    for (Element it : children(el)) {
                        String n = it.getAttribute("name");
                        String txt = it.getTextContent();
                        String exp = expandMacro(txt);
                        if (exp != null && !exp.equals(txt)) { it.setTextContent(exp); txt = exp; changed = true; }
                        // Array and plurals items have no name, so only their value is tested.
                        // Style items are also dropped when they set an android attr that is not
                        // public in API 29.
                        if ((n.startsWith("android:") && !knownAttr(n.substring(8))) || badRef(txt)) {
                            el.removeChild(it); removedItems++; changed = true;
                        }
                    }
                    continue;
                }
                // simple value resources: <color>, <dimen>, <item type=..>, <string>, <bool> ...
                if (children(el).isEmpty()) {
                    String txt = el.getTextContent();
                    String exp = expandMacro(txt);
                    if (exp != null && !exp.equals(txt)) { el.setTextContent(exp); txt = exp; changed = true; }
                    if (badRef(txt)) { root.removeChild(el); removedItems++; changed = true; }
                }
            }
            return changed;
        }

        /**
         * The one-element arrays act as out-parameters shared through the recursive walk. The
         * counter numbers every inline resource taken out of this file.
         */
        boolean xmlFile(Path p, Document d, Transformer tf) throws Exception {
            boolean[] changed = {false};
            walk(d.getDocumentElement(), p, d, tf, changed, new int[]{0});
            return changed[0];
        }

        void walk(Element el, Path file, Document d, Transformer tf, boolean[] changed, int[] counter) throws Exception {
            NamedNodeMap attrs = el.getAttributes();
            List<Attr> drop = new ArrayList<>();
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr at = (Attr) attrs.item(i);
                // Namespace declarations are kept as they are and are never checked as references.
                if ("http://www.w3.org/2000/xmlns/".equals(at.getNamespaceURI())) continue;
                String v = at.getValue();
                String exp = expandMacro(v);
                if (exp != null && !exp.equals(v)) { at.setValue(exp); v = exp; changed[0] = true; }
                // The rewrite to "@+id/" happens before badRef, so local ids are never dropped; an
                // "@android:id/x" value is still checked against the public ids.
                if (v.startsWith("@id/")) { at.setValue("@+" + v.substring(1)); changed[0] = true; } // aapt v1: no forward @id refs
                // Attributes are collected and removed after the loop, because removing from a
                // live NamedNodeMap while indexing it would skip entries.
                if ((ANDROID_NS.equals(at.getNamespaceURI()) && !knownAttr(at.getLocalName())) || badRef(v)) drop.add(at);
            }
            for (Attr at : drop) { el.removeAttributeNode(at); removedAttrs++; changed[0] = true; }
            for (Element c : children(el)) {
                if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
                    // <aapt:attr name="android:drawable"><vector/></aapt:attr> -> sibling file + attribute reference
                    Element inner = children(c).get(0);
                    String fileBase = file.getFileName().toString().replaceAll("\\.xml$", "");
                    // The first inline resource of res/drawable/bg.xml becomes bg__aapt0.xml. The
                    // counter is shared through the nested walks, so inline resources nested
                    // inside others get distinct numbers.
                    String newName = fileBase + "__aapt" + (counter[0]++);
                    Document nd = d.getImplementation().createDocument(null, null, null);
                    Element imported = (Element) nd.importNode(inner, true);
                    nd.appendChild(imported);
                    // The new root has none of the original root's namespace declarations. Copying
                    // them, except the aapt one, keeps prefixes such as android: bound in the new
                    // file.
                    copyNsDecls(d.getDocumentElement(), imported);
                    // Cleans the extracted document, including any aapt:attr nested inside it. Its
                    // change flag is ignored because the file is written right after anyway.
                    walk(imported, file, nd, tf, new boolean[]{false}, counter);
                    try (OutputStream os = Files.newOutputStream(file.resolveSibling(newName + ".xml"))) {
                        tf.transform(new DOMSource(nd), new StreamResult(os));
                    }
                    // The reference type is the folder name before the first '-', so
                    // drawable-v24/bg.xml gets "@drawable/bg__aapt0".
                    String type = file.getParent().getFileName().toString().split("-")[0];
                    String an = c.getAttribute("name");
                    // An android:-prefixed name is set with the android namespace so the attribute
                    // resolves as a framework attr; any other name is set as written.
                    if (an.startsWith("android:")) el.setAttributeNS(ANDROID_NS, an, "@" + type + "/" + newName);
                    else el.setAttribute(an, "@" + type + "/" + newName);
                    el.removeChild(c);
                    inlined++;
                    changed[0] = true;
                } else {
                    walk(c, file, d, tf, changed, counter);
                }
            }
        }

        static void copyNsDecls(Element from, Element to) {
            NamedNodeMap attrs = from.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr at = (Attr) attrs.item(i);
                if ("http://www.w3.org/2000/xmlns/".equals(at.getNamespaceURI()) && !to.hasAttribute(at.getName())
                        && !AAPT_NS.equals(at.getValue())) {
                    to.setAttributeNS("http://www.w3.org/2000/xmlns/", at.getName(), at.getValue());
                }
            }
        }
    }

    // ------------------------------------------------------------------------------------------------ aapt
    static void aapt(String appPackage, Path manifest, Path appRes, Path appAssets, Path libsOut, String framework,
                     Path work, Path rOut, Path testResOut) throws Exception {
        List<String[]> libs = new ArrayList<>();
        // Each line splits into [folder, package or "-", hasRes 0/1, hasAssets 0/1], as written by
        // unpack, so unpack must have run first.
        for (String l : Files.readAllLines(libsOut.resolve("libraries.txt"))) if (!l.isBlank()) libs.add(l.split("\t"));
        Files.createDirectories(work);
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // merged assets (aapt v1 takes one -A dir)
        Path assets = work.resolve("merged-assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        List<Path> assetDirs = new ArrayList<>();
        if (Files.isDirectory(appAssets)) assetDirs.add(appAssets);
        // The app's assets come first, then each library's in libraries.txt order. Because an
        // existing target file is never overwritten, the first source of any path wins.
        for (String[] l : libs) if (l[3].equals("1")) assetDirs.add(libsOut.resolve(l[0]).resolve("assets"));
        for (Path ad : assetDirs) {
            try (Stream<Path> s = Files.walk(ad)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path to = assets.resolve(ad.relativize(p).toString());
                    if (!Files.exists(to)) { Files.createDirectories(to.getParent()); Files.copy(p, to); }
                }
            }
        }
        // aapt v1 does not know the res/navigation type: copy app res, move navigation/*.xml to xml/, rewrite
        // @navigation/x -> @xml/x, and add an R.navigation alias class to the generated app R.java afterwards.
        Path appResCopy = work.resolve("app-res");
        deleteTree(appResCopy);
        List<String> navNames = new ArrayList<>();
        try (Stream<Path> s = Files.walk(appRes)) {
            for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                Path rel = appRes.relativize(p);
                String dir = rel.getParent().toString();
                boolean nav = dir.equals("navigation") || dir.startsWith("navigation-");
                if (nav) navNames.add(p.getFileName().toString().replaceAll("\\.xml$", ""));
                // "navigation-land/main.xml" is copied to "xml-land/main.xml", and its base name
                // "main" is recorded for the R.navigation alias.
                Path to = appResCopy.resolve(nav ? dir.replaceFirst("^navigation", "xml") : dir).resolve(p.getFileName().toString());
                Files.createDirectories(to.getParent());
                if (p.toString().endsWith(".xml")) {
                    // Both replacements are plain text edits over every app XML file, not only
                    // navigation files, so any "@navigation/" text anywhere is changed.
                    String x = new String(Files.readAllBytes(p), StandardCharsets.UTF_8).replace("@navigation/", "@xml/")
                            .replace("\"@id/", "\"@+id/"); // aapt v1 does not allow forward @id references in attributes
                    Files.write(to, x.getBytes(StandardCharsets.UTF_8));
                } else {
                    Files.copy(p, to);
                }
            }
        }
        appRes = appResCopy;
        Set<String> extra = new TreeSet<>();
        // Packages that need a forwarding R: every library package except "-" and the app's own.
        // The TreeSet also folds libraries that share a package into one.
        for (String[] l : libs) if (!l[1].equals("-") && !l[1].equals(appPackage)) extra.add(l[1]);
        Path apk = work.resolve("resources.ap_");
        // -m creates package folders under rOut, --auto-add-overlay lets the overlay folders add
        // resources that the app res does not define, and --output-text-symbols writes R.txt into
        // the work folder.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", framework, "-J", rOut.toString(), "-F", apk.toString(),
                "--min-sdk-version", "24", "--target-sdk-version", "35", "--custom-package", appPackage,
                "--output-text-symbols", work.toString(),
                "-A", assets.toString(), "-S", appRes.toString()));
        for (String[] l : libs) if (l[2].equals("1")) { cmd.add("-S"); cmd.add(libsOut.resolve(l[0]).resolve("res").toString()); }
        String out = run(cmd, true);
        // aapt's output is printed only when it is not blank, cut to 4000 characters.
        if (!out.isBlank()) System.out.println(out.length() > 4000 ? out.substring(0, 4000) + "..." : out);
        if (!navNames.isEmpty()) {
            Path rJava = rOut.resolve(appPackage.replace('.', '/')).resolve("R.java");
            String r = new String(Files.readAllBytes(rJava), StandardCharsets.UTF_8);
            StringBuilder alias = new StringBuilder("    public static final class navigation {\n");
            // Each alias is initialised from the matching xml field, so R.navigation.main has the
            // same id as R.xml.main.
            for (String n : navNames) alias.append("        public static final int ").append(n).append(" = xml.").append(n).append(";\n");
            alias.append("    }\n");
            // The class is spliced in before the last '}' of the file, which closes the outer R
            // class.
            int end = r.lastIndexOf('}');
            Files.write(rJava, (r.substring(0, end) + alias + r.substring(end)).getBytes(StandardCharsets.UTF_8));
        }
        // Library R classes: instead of aapt --extra-packages (one full 50k-line copy per package -> 300+ MB of
        // sources), every library gets a tiny R whose nested classes EXTEND the app's R nested classes. Library
        // bytecode uses getstatic on e.g. androidx/appcompat/R$attr.colorPrimary; JVM field resolution walks up
        // to the superclass, so the ids are exactly the app's ids. The app R's nested classes are made non-final.
        Path appR = rOut.resolve(appPackage.replace('.', '/')).resolve("R.java");
        // This is a text replacement over the whole file, including the navigation class added
        // above. The changed source is saved below, after the alias step.
        String rSrc = new String(Files.readAllBytes(appR), StandardCharsets.UTF_8).replace("public static final class ", "public static class ");
        // alias fields for styleable slots of framework attrs newer than API 29 (see Preprocessor placeholders)
        Matcher pm = Pattern.compile("public static final int (\\w+)_compat_android_(\\w+)\\s*=\\s*\\d+;").matcher(rSrc);
        StringBuffer rb = new StringBuffer();
        while (pm.find()) {
            pm.appendReplacement(rb, Matcher.quoteReplacement(pm.group() + "\n        public static final int " + pm.group(1) + "_android_" + pm.group(2)
                    + " = " + pm.group(1) + "_compat_android_" + pm.group(2) + ";"));
        }
        pm.appendTail(rb);
        rSrc = rb.toString();
        Files.write(appR, rSrc.getBytes(StandardCharsets.UTF_8));
        List<String> types = new ArrayList<>();
        // Scanning after the final-to-static replacement matches every nested type of R, so each
        // library R gets a subclass per type, navigation included.
        Matcher tm = Pattern.compile("public static class (\\w+) \\{").matcher(rSrc);
        while (tm.find()) types.add(tm.group(1));
        for (String lp : extra) {
            StringBuilder sb = new StringBuilder("// Generated by tools/AarTool.java. Resource ids live in " + appPackage + ".R\n");
            sb.append("package ").append(lp).append(";\n\npublic final class R {\n    private R() {}\n");
            // For example, "public static final class attr extends app.R.attr { private attr() {}
            // }". The private constructor keeps each nested class uninstantiable, as the outer R's
            // is.
            for (String t : types) sb.append("    public static final class ").append(t).append(" extends ").append(appPackage).append(".R.").append(t).append(" { private ").append(t).append("() {} }\n");
            sb.append("}\n");
            Path f = rOut.resolve(lp.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.write(f, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        Path cfg = testResOut.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Absolute paths make the Robolectric config independent of the test's working folder. The
        // apk and merged assets named here are the ones aapt produced just above.
        Files.write(cfg, ("android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
