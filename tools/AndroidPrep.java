/*
 * Build step run by exec-maven-plugin in generate-sources
 * (java tools/AndroidPrep.java <basedir> [<build directory>, default <basedir>/target]).
 * Stands in for the Android Gradle plugin's resource and AAR work:
 *  - extracts classes.jar and libs/*.jar of every AAR (copied by maven-dependency-plugin to
 *    target/aars/main and target/aars/test) into target/classes or target/test-classes;
 *  - stages the AARs' resources, patched for Debian's aapt v1 (API 29), links them with the app's
 *    src/main/res into target/android/resources.ap_ and compiles the app's R plus an R for every
 *    library package (its inner classes extend the app's) into target/classes;
 *  - merges the libraries' components into the app manifest and their assets with the app's;
 *  - writes com/android/tools/test_config.properties for Robolectric.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidPrep {
    /**
     * The platform's framework resources package: aapt links against it with -I, and readFramework
     * reads from it which framework resource names exist.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once at the start of main: base is the project folder, target the build folder, and
     * android the scratch folder under target that holds everything staged for aapt.
     */
    static Path base, target, android;
    /**
     * Filled by readFramework before any library resource is patched; frameworkHas answers from
     * it. A type absent from the map counts as having no names.
     */
    static Map<String, Set<String>> framework = new HashMap<>(); // type -> public names
    /**
     * Base names of every file found in a navigation folder, sorted and without duplicates, so the
     * generated R.navigation class lists its fields in a fixed order.
     */
    static Set<String> navigationNames = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath().normalize();
        target = args.length > 1 ? Paths.get(args[1]).toAbsolutePath().normalize() : base.resolve("target");
        android = target.resolve("android");
        // Wiping the scratch folder first keeps a library dropped from the build from leaving its
        // staged resources, manifest or R source behind.
        deleteTree(android);
        Files.createDirectories(android);
        // list gives a sorted list, or an empty one when the folder does not exist, so a build
        // without AARs still runs.
        List<Path> mainAars = list(target.resolve("aars/main"));
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // An AAR whose file name also appears among the main AARs is left out here, so a library
        // on both classpaths is extracted only once, into target/classes.
        List<Path> testAars = list(target.resolve("aars/test")).stream()
                .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // This must run before the AAR loop, because copyRes of library resources calls patchXml
        // and fixRefs, which check each android: name against the framework map.
        readFramework();

        String appPackage = attr(parse(base.resolve("src/main/AndroidManifest.xml")).getDocumentElement(), "package");
        Path staging = android.resolve("res");
        // The app's resources always come first in resDirs; the ids folder is inserted right after
        // them, and library folders follow in AAR order.
        Path appRes = staging.resolve("0-app");
        // The app's own files are copied without the library patches; only the navigation-to-xml
        // renaming and the skipping of -v30 and higher folders apply to them.
        if (Files.isDirectory(base.resolve("src/main/res"))) copyRes(base.resolve("src/main/res"), appRes, false);
        // Created even when there is no src/main/res, so the first -S argument given to aapt
        // always names an existing folder.
        Files.createDirectories(appRes);
        Path assets = android.resolve("assets");
        Files.createDirectories(assets);
        // The app's assets are copied before any library's, so a library asset with the same
        // relative path replaces the app's file.
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets);

        List<Path> resDirs = new ArrayList<>(List.of(appRes));
        // Maps each library's manifest package to its R.txt; being sorted, it gives a fixed order
        // of R sources, and a later AAR with the same package replaces the earlier entry.
        Map<String, Path> libRTxt = new TreeMap<>();
        List<Element> libComponents = new ArrayList<>();
        // A second, separate parse of the app manifest: this Document receives the library
        // components and is written out as the merged manifest.
        Document manifest = parse(base.resolve("src/main/AndroidManifest.xml"));
        // Counts only the AARs whose resources are staged. For example, the third such AAR,
        // foo.aar, is staged as 003-foo.
        int i = 0;
        for (Path aar : concat(mainAars, testAars)) {
            boolean test = !mainNames.contains(aar.getFileName().toString());
            Path out = android.resolve("aar").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            unzip(aar, out);
            Path dest = test ? testClasses : classes;
            if (Files.exists(out.resolve("classes.jar"))) unzipClasses(out.resolve("classes.jar"), dest);
            for (Path jar : list(out.resolve("libs"))) unzipClasses(jar, dest);
            // A test-only AAR contributes classes and nothing else: no resources, assets, R class
            // or manifest components.
            if (test) continue;
            Path res = out.resolve("res");
            if (Files.isDirectory(res) && !list(res).isEmpty()) {
                Path st = staging.resolve(String.format("%03d-", ++i) + out.getFileName());
                copyRes(res, st, true);
                resDirs.add(st);
            }
            if (Files.isDirectory(out.resolve("assets"))) copyTree(out.resolve("assets"), assets);
            Path m = out.resolve("AndroidManifest.xml");
            if (Files.exists(m)) {
                Element root = parse(m).getDocumentElement();
                Path rtxt = out.resolve("R.txt");
                if (Files.exists(rtxt) && Files.size(rtxt) > 0) libRTxt.put(attr(root, "package"), rtxt);
                // Every element child of every application element is collected, whatever its tag;
                // mergeManifest decides later which of them to keep.
                NodeList apps = root.getElementsByTagName("application");
                for (int a = 0; a < apps.getLength(); a++)
                    for (Node n = apps.item(a).getFirstChild(); n != null; n = n.getNextSibling())
                        if (n instanceof Element) libComponents.add((Element) n);
            }
        }
        Path ids = staging.resolve("ids");
        // Declares, in one values file, every id that any staged resource file names, so each id
        // exists as a resource whatever file refers to it. The scan runs before the ids folder
        // joins resDirs, so it never reads its own output.
        writeIds(resDirs, ids);
        resDirs.add(1, ids);

        Path merged = android.resolve("AndroidManifest.xml");
        mergeManifest(manifest, libComponents, appPackage, merged);

        Path gen = android.resolve("r-src");
        Files.createDirectories(gen);
        // aapt writes R.java under gen (-J, with -m making the package folders), the linked
        // resources into resources.ap_ (-F) and the symbol list into the android folder;
        // --auto-add-overlay lets a later -S folder add resources that earlier folders do not
        // have.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", merged.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", android.resolve("resources.ap_").toString(), "--output-text-symbols", android.toString(),
                "-A", assets.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO puts aapt's messages into the build log; any nonzero exit stops the build
        // here, before any R is compiled.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Only the app package's R.java is read back from gen; each library gets its own R written
        // below.
        Path rJava = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
        // Removing final from the inner classes lets the library R classes written below extend
        // them.
        String r = new String(Files.readAllBytes(rJava), StandardCharsets.UTF_8)
                .replace("public static final class", "public static class");
        Set<String> appTypes = new HashSet<>();
        // Collects the inner class names of the app's R, for example string, id or styleable.
        Matcher tm = Pattern.compile("public static class (\\w+)").matcher(r);
        while (tm.find()) appTypes.add(tm.group(1));
        // Navigation folders were renamed to xml, so aapt only generates R.xml. This adds an
        // R.navigation class whose fields alias those ids; for example nav_graph.xml gives "public
        // static final int nav_graph = xml.nav_graph;".
        if (!navigationNames.isEmpty()) {
            StringBuilder nav = new StringBuilder("    public static class navigation {\n");
            for (String n : navigationNames) nav.append("        public static final int ").append(n).append(" = xml.").append(n).append(";\n");
            // The class is spliced in before the last closing brace, the one that ends R.
            r = r.substring(0, r.lastIndexOf('}')) + nav + "    }\n}\n";
            appTypes.add("navigation");
        }
        Files.write(rJava, r.getBytes(StandardCharsets.UTF_8));
        List<Path> sources = new ArrayList<>(List.of(rJava));
        // Each library R has inner classes that extend the app's, so a library's R.string.x
        // resolves through inheritance to the app's field and carries the id that aapt assigned in
        // the single link.
        for (Map.Entry<String, Path> e : libRTxt.entrySet()) {
            if (e.getKey().equals(appPackage)) continue;
            Set<String> types = new TreeSet<>();
            for (String line : Files.readAllLines(e.getValue())) {
                String[] f = line.split(" ");
                // An R.txt line such as "int string app_name 0x7f0a0001" has its type in the
                // second field. Only types the app's R also has are kept, so every class the
                // generated R extends actually exists.
                if (f.length > 2 && appTypes.contains(f[1])) types.add(f[1]);
            }
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (String t : types) sb.append("    public static class ").append(t).append(" extends ")
                    .append(appPackage).append(".R.").append(t).append(" {}\n");
            sb.append("}\n");
            Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.write(f, sb.toString().getBytes(StandardCharsets.UTF_8));
            sources.add(f);
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        List<String> jargs = new ArrayList<>(List.of("-nowarn", "-d", classes.toString(), "--release", "17"));
        for (Path s : sources) jargs.add(s.toString());
        // All the R sources are compiled in one javac run straight into target/classes; a failure
        // stops the build.
        if (javac.run(null, null, null, jargs.toArray(new String[0])) != 0) throw new IllegalStateException("javac R failed");

        // Robolectric looks for this file on the test classpath to find the merged manifest, the
        // merged assets, the linked resource package and the package of the R class.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, List.of(
                "android_merged_manifest=" + merged,
                "android_merged_assets=" + assets,
                "android_resource_apk=" + android.resolve("resources.ap_"),
                "android_custom_package=" + appPackage));
    }

    // ---- resources ----

    static void readFramework() throws Exception {
        // Standard error is merged into the read stream, so one reader drains all of aapt's
        // output.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // Captures the type and the name, which may contain dots, from spec lines whose flags
        // field begins with 0x4.
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\S+): flags=0x4");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) framework.computeIfAbsent(m.group(1), k -> new HashSet<>()).add(m.group(2));
            }
        }
        // waitFor is called only after the output has been read to its end, so aapt cannot block
        // on a full pipe while this process waits for it to exit.
        p.waitFor();
    }

    static boolean frameworkHas(String type, String name) {
        return framework.getOrDefault(type, Set.of()).contains(name);
    }

    /**
     * Matches an API qualifier at the end of a folder name. For example, values-v31 gives 31,
     * which is at least 30, so that folder is skipped; values-v29 is kept.
     */
    static final Pattern HIGH_API = Pattern.compile("-v(\\d+)$");

    /** Copies a res folder; library folders are patched for aapt v1. */
    static void copyRes(Path src, Path dst, boolean library) throws Exception {
        // Macros are gathered from all values folders before any file is written, so a reference
        // can be expanded whichever file declares the macro.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>");
        for (Path dir : list(src)) if (dir.getFileName().toString().startsWith("values")) for (Path f : list(dir)) {
            Matcher m = macro.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path dir : list(src)) {
            String name = dir.getFileName().toString();
            Matcher api = HIGH_API.matcher(name);
            if (api.find() && Integer.parseInt(api.group(1)) >= 30) continue;
            boolean nav = name.startsWith("navigation");
            // For example, navigation-land becomes xml-land, keeping every qualifier after the
            // type.
            String outName = nav ? "xml" + name.substring("navigation".length()) : name;
            for (Path f : list(dir)) {
                Path out = dst.resolve(outName).resolve(f.getFileName());
                Files.createDirectories(out.getParent());
                String fn = f.getFileName().toString();
                if (nav) navigationNames.add(fn.substring(0, fn.lastIndexOf('.')));
                // Files that are not XML, such as images, are copied byte for byte.
                if (!fn.endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
                // Every XML file, the app's included, has its @navigation/ references pointed at
                // @xml/ to match the renamed folders.
                String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8).replace("@navigation/", "@xml/");
                if (library) {
                    // Up to five passes, so a macro whose value is itself another @macro/
                    // reference gets expanded too; a reference to an unknown macro is left as
                    // written.
                    for (int k = 0; k < 5 && text.contains("@macro/"); k++)
                        text = replace(MACRO_REF, text, m -> macros.getOrDefault(m.group(1), m.group()));
                    // The macro definitions themselves are removed only after expansion, and files
                    // in values folders get the values-specific patching.
                    text = patchXml(text.replaceAll("<macro name=\"\\w+\">[^<]*</macro>", ""), name.startsWith("values"));
                }
                Files.write(out, text.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static final Pattern MACRO_REF = Pattern.compile("@macro/(\\w+)");
    static final Pattern ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    static final Pattern ANDROID_REF = Pattern.compile("([@?])android:(?:(\\w+)/)?([\\w.]+)");

    static String patchXml(String text, boolean values) throws Exception {
        if (!values) {
            // In layouts and other non-values files, an android: attribute the framework lacks is
            // removed together with the whitespace before it. For example, android:foo="x"
            // disappears when the framework has no attr named foo.
            text = replace(ANDROID_ATTR, text, m -> frameworkHas("attr", m.group(1)) ? m.group() : "");
            return fixRefs(text);
        }
        // Both the self-closing and the empty form of an id element become an item of type id.
        text = text.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<id name=\"(\\w+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        Document doc = parseString(text);
        Element root = doc.getDocumentElement();
        // children returns a snapshot list, so removing or replacing elements of root inside the
        // loop does not disturb the iteration.
        for (Element e : children(root)) {
            String tag = e.getTagName();
            if (tag.equals("declare-styleable")) {
                Set<String> seen = new HashSet<>();
                for (Element a : children(e)) {
                    String n = a.getAttribute("name");
                    // Repeated attr names within a single styleable are dropped, and the first one
                    // is kept.
                    if (!seen.add(n)) { e.removeChild(a); continue; }
                    if (n.startsWith("android:")) {
                        // A framework attr keeps its name and loses its format. Any other android:
                        // attr is renamed android_ plus the name, and is given a broad format when
                        // it has neither a format nor enum or flag children.
                        if (frameworkHas("attr", n.substring(8))) a.removeAttribute("format");
                        else { a.setAttribute("name", "android_" + n.substring(8)); if (!a.hasAttribute("format") && !a.hasChildNodes()) a.setAttribute("format", "reference|color|boolean|integer|float|dimension|fraction|string"); }
                    }
                }
            } else if (tag.equals("attr") && e.getAttribute("name").startsWith("android:")
                    && !frameworkHas("attr", e.getAttribute("name").substring(8))) {
                // A top-level declaration of an android: attr that the framework lacks is removed.
                root.removeChild(e);
            } else if (tag.equals("font")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "font");
                item.setAttribute("name", e.getAttribute("name"));
                item.setTextContent(e.getTextContent());
                root.replaceChild(item, e);
            } else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "dimen"); item.setAttribute("format", "fraction");
                item.setAttribute("name", e.getAttribute("name"));
                item.setTextContent(e.getTextContent());
                root.replaceChild(item, e);
            } else if (tag.equals("style")) {
                for (Element it : children(e)) {
                    String n = it.getAttribute("name");
                    // Style items that set an android: attr missing from the framework are
                    // dropped; the list of children is again a snapshot.
                    if (n.startsWith("android:") && !frameworkHas("attr", n.substring(8))) e.removeChild(it);
                }
            } else if (tag.equals("overlayable")) root.removeChild(e);
        }
        return fixRefs(serialize(doc));
    }

    /** References to framework resources that API 29 lacks become @null. */
    static String fixRefs(String text) {
        return replace(ANDROID_REF, text, m -> {
            // With no type in the reference, the name is looked up among attrs. For example,
            // ?android:textColor is checked as attr textColor and @android:color/white as color
            // white; a name that is not found turns the whole reference into @null.
            String type = m.group(2) == null ? "attr" : m.group(2);
            if (frameworkHas(type, m.group(3))) return m.group();
            return "@null";
        });
    }

    static void writeIds(List<Path> dirs, Path out) throws IOException {
        Set<String> ids = new TreeSet<>();
        // Three forms are recognised: @id/x or @+id/x, an item with type="id" before its name, and
        // an item with its name before type="id". For example, @+id/button gives button.
        Pattern p = Pattern.compile("@\\+?id/(\\w+)|<item type=\"id\" name=\"(\\w+)\"|<item name=\"(\\w+)\" type=\"id\"");
        for (Path d : dirs) try (Stream<Path> s = Files.walk(d)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = p.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                while (m.find()) ids.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
            }
        }
        Path f = out.resolve("values/ids.xml");
        Files.createDirectories(f.getParent());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        // Each id is written once, as an item of type id, into out/values/ids.xml.
        Files.write(f, sb.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- manifest ----

    static void mergeManifest(Document app, List<Element> components, String pkg, Path out) throws Exception {
        // Library components are merged into the first application element only.
        Element application = (Element) app.getElementsByTagName("application").item(0);
        Map<String, Element> names = new HashMap<>();
        Element startup = null;
        for (Element e : children(application)) {
            // getAttribute uses the qualified name, so this depends on the manifests using the
            // android prefix; an element without a name is keyed by an empty string.
            names.put(e.getAttribute("android:name"), e);
            if (e.getAttribute("android:name").equals("androidx.startup.InitializationProvider")) startup = e;
        }
        for (Element c : components) {
            String tag = c.getTagName();
            // Only these component tags are merged; other children of a library's application
            // element are not carried over.
            if (!Set.of("activity", "activity-alias", "service", "receiver", "provider").contains(tag)) continue;
            String name = c.getAttribute("android:name");
            // All libraries share one merged InitializationProvider entry: the app's own if there
            // is one, otherwise a copy of the first library's element without its children.
            if (name.equals("androidx.startup.InitializationProvider")) {
                if (startup == null) {
                    startup = (Element) app.importNode(c, false);
                    for (int k = 0; k < c.getAttributes().getLength(); k++) startup.setAttribute(c.getAttributes().item(k).getNodeName(), c.getAttributes().item(k).getNodeValue());
                    application.appendChild(startup);
                    names.put(name, startup);
                }
                for (Element md : children(c))
                    if (!md.getAttribute("android:name").startsWith("androidx.work.")) startup.appendChild(app.importNode(md, true));
                continue;
            }
            // The first declaration of a component is imported whole; later declarations under the
            // same name only add meta-data whose names are not present yet.
            Element known = names.get(name);
            if (known == null) {
                names.put(name, (Element) application.appendChild(app.importNode(c, true)));
                continue;
            }
            // A component that several libraries declare (Firebase's ComponentDiscoveryService)
            // gets each library's meta-data (its component registrars).
            Set<String> metaData = new HashSet<>();
            for (Element md : children(known)) metaData.add(md.getAttribute("android:name"));
            for (Element md : children(c))
                if (md.getTagName().equals("meta-data") && metaData.add(md.getAttribute("android:name"))) known.appendChild(app.importNode(md, true));
        }
        // Placeholders for the application id are replaced with the app's package in the
        // serialized text.
        String text = serialize(app).replace("${applicationId}", pkg);
        Files.write(out, text.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    interface Repl { String apply(Matcher m); }

    static String replace(Pattern p, String text, Repl r) {
        Matcher m = p.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(r.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        // Collects only element children, into a new list that later DOM changes do not affect.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    static String attr(Element e, String name) { return e.getAttribute(name); }

    static Document parse(Path p) throws Exception { return parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)); }

    static Document parseString(String s) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // With namespace awareness on, getAttribute with a prefixed name such as android:name
        // still matches by the qualified name.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)));
    }

    static String serialize(Document d) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(d), new StreamResult(w));
        return w.toString();
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        // Sorting fixes the order of AARs, res folders and files, so staging prefixes and overlay
        // order do not depend on the file system.
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static <T> List<T> concat(List<T> a, List<T> b) { List<T> l = new ArrayList<>(a); l.addAll(b); return l; }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = out.resolve(e.getName()).normalize();
                // Directory entries are skipped because parent folders are created for each file;
                // an entry whose normalized path lies outside out is not written.
                if (e.isDirectory() || !f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Extracts a jar's classes; META-INF/services files are merged, other META-INF files skipped. */
    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                Path f = out.resolve(n).normalize();
                if (!f.startsWith(out)) continue;
                // A service file from several jars keeps one copy of each distinct content: new
                // text is appended, on a new line, only when the existing file does not already
                // contain it.
                if (n.startsWith("META-INF/services/")) {
                    Files.createDirectories(f.getParent());
                    String add = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    String old = Files.exists(f) ? new String(Files.readAllBytes(f), StandardCharsets.UTF_8) : "";
                    if (!old.contains(add)) Files.write(f, (old + (old.isEmpty() || old.endsWith("\n") ? "" : "\n") + add).getBytes(StandardCharsets.UTF_8));
                } else if (n.endsWith(".class") && !n.startsWith("META-INF/") || n.endsWith(".kotlin_module") || n.endsWith(".kotlin_builtins")) {
                    Files.createDirectories(f.getParent());
                    Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void copyTree(Path src, Path dst) throws IOException {
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Each file keeps its path relative to src, and an existing file at that path is
                // replaced.
                Path o = dst.resolve(src.relativize(f).toString());
                Files.createDirectories(o.getParent());
                Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order visits children before their parents, so each folder is already empty
            // when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
