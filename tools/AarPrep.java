import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Run by Maven (exec-maven-plugin, phase generate-sources) with the JDK's single-file source launcher:
 *   java tools/AarPrep.java key=value ...
 * 1. Unzips every AAR listed (in Maven's order) in aarList (a ':'-joined file written by
 *    dependency:build-classpath) into outDir/NAME/.
 * 2. Extracts classes.jar and libs/*.jar of each into classesDir (main AARs) or testClassesDir (test-only AARs),
 *    so they are on javac's and surefire's class path. Classes built against the old support library
 *    (SmartRefreshLayout's kernel) get their names of it rewritten to the AndroidX ones, as Jetifier would.
 * 3. Runs Debian's aapt once: app res first, then each AAR's res as overlays, R.java for the app package, for
 *    appPackages (packages that share the app's res) and for every AAR package (--extra-packages), and the
 *    binary resource package (apk) that Robolectric loads.
 */
public class AarPrep {
  public static void main(String[] a) throws Exception {
    Map<String, String> o = new HashMap<>();
    // Every argument must contain '='; only the first '=' splits it, so a value may itself contain
    // '='. A later duplicate key overwrites an earlier one.
    for (String s : a) { int i = s.indexOf('='); o.put(s.substring(0, i), s.substring(i + 1)); }
    Path out = Paths.get(o.get("outDir"));
    // outDir is emptied on every run, so AARs dropped from the dependency list leave no stale
    // unpacked copies behind.
    deleteTree(out);
    Files.createDirectories(out);

    List<Path> mainAars = readList(o.get("aarList"));
    List<Path> testAars = readList(o.get("testAarList"));
    List<String> resArgs = new ArrayList<>();
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    Set<String> names = new HashSet<>();
    boolean patch = Boolean.parseBoolean(o.getOrDefault("patchRes", "false"));
    // This must run before the loop, because patchValues reads frameworkAttrs and frameworkApi.
    if (patch) loadFramework(o.getOrDefault("aapt", "aapt"), o.get("framework"));
    for (Path aar : mainAars) {
      // names is shared with the test loop, so a test AAR whose file name matches a main AAR's
      // still gets a distinct directory.
      Path dir = out.resolve(uniqueName(aar, names));
      unzip(aar, dir);
      extractJars(dir, Paths.get(o.get("classesDir")));
      Path res = dir.resolve("res");
      // Patching happens before the emptiness check, so a res dir left holding only empty
      // subdirectories after its -vNN dirs are dropped is not passed to aapt.
      if (patch && Files.isDirectory(res)) patchValues(res);
      if (Files.isDirectory(res) && hasFiles(res)) { resArgs.add("-S"); resArgs.add(res.toString()); }
      Path manifest = dir.resolve("AndroidManifest.xml");
      // The LinkedHashSet keeps Maven's order and drops a package shared by several AARs.
      if (Files.exists(manifest)) packages.add(packageOf(manifest));
    }
    // This runs after all main AARs are patched, because only then is missingAndroidAttrs
    // complete.
    if (!missingAndroidAttrs.isEmpty()) {
      Path compat = out.resolve("_aaptcompat/res/values");
      Files.createDirectories(compat);
      StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String x : missingAndroidAttrs) sb.append("  <attr name=\"").append(COMPAT_PREFIX).append(x)
          .append("\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>\n");
      Files.writeString(compat.resolve("attrs.xml"), sb.append("</resources>\n").toString());
      resArgs.add("-S"); resArgs.add(compat.getParent().toString());
      System.out.println("[AarPrep] android attrs missing from framework-res, stood in for: " + missingAndroidAttrs);
    }
    for (Path aar : testAars) {
      Path dir = out.resolve("test").resolve(uniqueName(aar, names));
      unzip(aar, dir);
      extractJars(dir, Paths.get(o.get("testClassesDir")));
    }
    String appPackage = packageOf(Paths.get(o.get("manifest")));
    // aapt already writes R for the -M manifest's package, so listing it again in --extra-packages
    // would be redundant.
    packages.remove(appPackage);
    for (String x : o.getOrDefault("appPackages", "").split(",")) if (!x.isBlank()) packages.add(x.trim());
    // Each res dir adds a "-S" and a path, so half the list size is the count of res dirs,
    // including the compat dir when present.
    System.out.println("[AarPrep] " + mainAars.size() + " main AARs, " + testAars.size() + " test AARs, "
        + resArgs.size() / 2 + " with resources; R packages: " + packages);

    Path gen = Paths.get(o.get("genDir"));
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(Paths.get(o.get("apk")).getParent());
    // -m creates package subdirectories under -J, and --auto-add-overlay lets overlays add
    // resources that the app res lacks.
    List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        "-M", o.get("manifest"), "-I", o.get("framework"), "-S", o.get("resDir")));
    cmd.addAll(resArgs);
    if (o.containsKey("assetsDir") && Files.isDirectory(Paths.get(o.get("assetsDir")))) {
      cmd.add("-A"); cmd.add(o.get("assetsDir"));
    }
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    cmd.addAll(List.of("-J", gen.toString(), "-F", o.get("apk")));
    // The command is saved before aapt starts, so it can still be inspected after a failure.
    Files.write(out.resolve("aapt-command.txt"), List.of(String.join(" ", cmd)));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println("[AarPrep] aapt failed with exit code " + rc + "; command in " + out.resolve("aapt-command.txt"));
      // Exiting with aapt's own code fails the Maven exec step.
      System.exit(rc);
    }
    if (!missingAndroidAttrs.isEmpty()) {
      try (var s = Files.walk(gen)) {
        for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".java"))::iterator) {
          String src = Files.readString(f);
          // Matching "_" plus the prefix changes only styleable index fields, such as
          // Foo_aaptcompat_android_lStar, which becomes Foo_android_lStar. The R.attr field
          // aaptcompat_android_lStar has no preceding underscore and stays unchanged.
          if (src.contains("_" + COMPAT_PREFIX)) Files.writeString(f, src.replace("_" + COMPAT_PREFIX, "_android_"));
        }
      }
    }
  }

  /**
   * Rewrites, in an unpacked AAR's res/, what aapt2 accepts and Debian's aapt (v1, Android 10 = API 29) does not:
   *  1. res dirs qualified -vNN with NN above the framework's API are dropped (they reference newer framework resources)
   *  2. the short form <id name="x"/> becomes <item type="id" name="x"/>
   *  3. <attr name="android:x" format="..."/>: the format is dropped (aapt 1 refuses to redefine framework attrs)
   *  4. android: attrs that the framework-res does not have (e.g. android:lStar, API 31): style items setting them are
   *     removed; in a declare-styleable each becomes a local attr aaptcompat_android_X, and after aapt the R fields
   *     S_aaptcompat_android_X are renamed S_android_X, so library code finds its index (the value is never set)
   *  5. <dimen name="x">30%</dimen> becomes <item name="x" type="dimen" format="fraction">30%</item>
   *  6. <macro name="m">v</macro> (aapt2 only) are removed and every @macro/m is replaced by v
   *  7. in layouts etc., @id/x becomes @+id/x (aapt 1 wants an id declared before a plain reference to it)
   */
  static final java.util.regex.Pattern ID_TAG = java.util.regex.Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*/>");
  /**
   * Matches the empty-body form <id name="x"></id>, which is rewritten the same way as the
   * self-closing form.
   */
  static final java.util.regex.Pattern ID_TAG2 = java.util.regex.Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*>\\s*</id>");
  /**
   * Matches the whole opening tag of any attr whose name starts with android:, both in
   * declare-styleables and at top level.
   */
  static final java.util.regex.Pattern ANDROID_ATTR = java.util.regex.Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>");
  static final java.util.regex.Pattern FORMAT = java.util.regex.Pattern.compile("\\s+format=\"[^\"]*\"");
  /**
   * Only a bare self-closing tag matches, which is why format is stripped through ANDROID_ATTR
   * first.
   */
  static final java.util.regex.Pattern ATTR_REF = java.util.regex.Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>");
  /**
   * Matches style items with a text-only value, so an item containing child elements is left
   * alone.
   */
  static final java.util.regex.Pattern ITEM_REF = java.util.regex.Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>");
  static final java.util.regex.Pattern MACRO = java.util.regex.Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
  /**
   * Accepts values such as 30%, -12.5% or 50%p, with optional surrounding whitespace.
   */
  static final java.util.regex.Pattern DIMEN_FRACTION = java.util.regex.Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
  /**
   * The qualifier must end the directory name: values-night-v31 gives 31, while drawable-v21-land
   * does not match.
   */
  static final java.util.regex.Pattern VERSION_QUALIFIER = java.util.regex.Pattern.compile("-v(\\d+)$");
  static Set<String> frameworkAttrs;
  /** android: attrs newer than the framework-res, met in declare-styleables: stood in for by local attrs */
  static final Set<String> missingAndroidAttrs = new TreeSet<>();
  static final String COMPAT_PREFIX = "aaptcompat_android_";
  /**
   * Stays 29 when loadFramework is not called or when badging shows no sdkVersion.
   */
  static int frameworkApi = 29;

  static void loadFramework(String aapt, String framework) throws Exception {
    frameworkAttrs = new HashSet<>();
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) {
        int i = l.indexOf(" android:attr/");
        // 14 is the length of " android:attr/", so the name runs up to the next ':'. For "... spec
        // resource 0x0101 android:attr/theme: ..." the name is "theme".
        if (l.contains("spec resource") && i > 0) frameworkAttrs.add(l.substring(i + 14, l.indexOf(':', i + 14)));
      }
    }
    p.waitFor();
    Process b = new ProcessBuilder(aapt, "dump", "badging", framework).redirectErrorStream(true).start();
    String badging = new String(b.getInputStream().readAllBytes());
    b.waitFor();
    var m = java.util.regex.Pattern.compile("sdkVersion:'(\\d+)'").matcher(badging);
    if (m.find()) frameworkApi = Integer.parseInt(m.group(1));
    System.out.println("[AarPrep] framework-res: API " + frameworkApi + ", " + frameworkAttrs.size() + " android attrs");
  }

  static String replaceAll(java.util.regex.Pattern p, String s, java.util.function.Function<java.util.regex.Matcher, String> f) {
    var m = p.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(f.apply(m)));
    m.appendTail(sb);
    return sb.toString();
  }

  static void patchValues(Path res) throws IOException {
    String aar = res.getParent().getFileName().toString();
    List<Path> dirs = new ArrayList<>();
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) { ds.forEach(dirs::add); }
    Map<String, String> macros = new HashMap<>();
    List<String> log = new ArrayList<>();
    for (Path d : dirs) {
      var v = VERSION_QUALIFIER.matcher(d.getFileName().toString());
      // With frameworkApi 29, values-v31 is deleted but values-v29 and drawable-v21 are kept. The
      // deleted dir stays in dirs, so later passes must skip it.
      if (v.find() && Integer.parseInt(v.group(1)) > frameworkApi) { deleteTree(d); log.add("dropped " + d.getFileName()); continue; }
      if (!d.getFileName().toString().startsWith("values")) continue;
      try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
        for (Path f : files) {
          String s = Files.readString(f);
          String t = ID_TAG.matcher(s).replaceAll("<item type=\"id\"$1/>");
          t = ID_TAG2.matcher(t).replaceAll("<item type=\"id\"$1/>");
          // Stripping format first turns <attr name="android:x" format="color"/> into <attr
          // name="android:x"/>, which ATTR_REF below can then match.
          t = replaceAll(ANDROID_ATTR, t, m -> FORMAT.matcher(m.group()).replaceAll(""));
          t = replaceAll(ATTR_REF, t, m -> {
            if (frameworkAttrs.contains(m.group(1))) return m.group();
            missingAndroidAttrs.add(m.group(1));
            return "<attr name=\"" + COMPAT_PREFIX + m.group(1) + "\"/>";
          });
          // A style item setting an attr unknown to the framework is removed whole, including its
          // value.
          t = replaceAll(ITEM_REF, t, m -> frameworkAttrs.contains(m.group(1)) ? m.group() : "");
          t = DIMEN_FRACTION.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
          // Macros from all values dirs are collected before any substitution, so a macro is found
          // no matter which dir defines or uses it.
          t = replaceAll(MACRO, t, m -> { macros.put(m.group(1), m.group(2).trim()); return ""; });
          if (!t.equals(s)) { Files.writeString(f, t); log.add(d.getFileName() + "/" + f.getFileName()); }
        }
      }
    }
    for (Path d : dirs) {
      // Dirs deleted for their version qualifier are skipped here.
      if (!Files.isDirectory(d)) continue;
      boolean values = d.getFileName().toString().startsWith("values");
      try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
        for (Path f : files) {
          String s = Files.readString(f);
          String t = s;
          // Only attribute values in non-values files, such as layouts, get "@+id/". Values files
          // keep "@id/".
          if (!values) t = t.replace("=\"@id/", "=\"@+id/");
          // Each round resolves one level of macros that refer to other macros. For example, if m1
          // is "@macro/m2" and m2 is "8dp", round 0 gives @macro/m2 and round 1 gives 8dp. Unknown
          // names are left as they are, and the 5-round cap ends cyclic definitions.
          for (int round = 0; round < 5 && !macros.isEmpty() && t.contains("@macro/"); round++) {
            t = replaceAll(java.util.regex.Pattern.compile("@macro/([A-Za-z0-9_.]+)"), t, m -> macros.getOrDefault(m.group(1), m.group()));
          }
          if (!t.equals(s)) { Files.writeString(f, t); log.add(d.getFileName() + "/" + f.getFileName()); }
        }
      }
    }
    if (!log.isEmpty()) System.out.println("[AarPrep] patched " + aar + ": " + new TreeSet<>(log) + (macros.isEmpty() ? "" : " (" + macros.size() + " macros)"));
  }

  static List<Path> readList(String file) throws IOException {
    List<Path> l = new ArrayList<>();
    // A missing or absent list yields no AARs, so testAarList can be left out.
    if (file == null || !Files.exists(Paths.get(file))) return l;
    // The split uses the platform path separator; trim removes the trailing newline written with
    // the list.
    for (String s : new String(Files.readAllBytes(Paths.get(file))).trim().split(File.pathSeparator)) {
      if (!s.isBlank()) l.add(Paths.get(s.trim()));
    }
    return l;
  }

  /** artifactId-version from the local-repo file name; group dir added when two AARs share it. */
  static String uniqueName(Path aar, Set<String> used) {
    String n = aar.getFileName().toString().replaceAll("\\.aar$", "");
    // On a clash, the name is prefixed with the directory three levels up. For
    // …/com/foo/lib/1.0/lib-1.0.aar this gives foo.lib-1.0.
    if (!used.add(n)) { n = aar.getParent().getParent().getParent().getFileName() + "." + n; used.add(n); }
    return n;
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        Path t = dest.resolve(e.getName()).normalize();
        // After normalizing, an entry such as ../x would resolve outside dest and is rejected.
        if (!t.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(t); continue; }
        Files.createDirectories(t.getParent());
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void extractJars(Path aarDir, Path classes) throws IOException {
    List<Path> jars = new ArrayList<>();
    // classes.jar is copied first and libs jars after it. Files.write and REPLACE_EXISTING
    // overwrite, so an entry from a later jar, or a later AAR, replaces an earlier one in the
    // shared class dir.
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    if (Files.isDirectory(libs)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) { ds.forEach(jars::add); }
    for (Path jar : jars) {
      try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          String n = e.getName();
          // Jar manifests and module descriptors from different AARs would overwrite one another
          // in the shared directory, so they are skipped.
          if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
          Path t = classes.resolve(n).normalize();
          if (!t.startsWith(classes)) throw new IOException("bad entry " + n);
          Files.createDirectories(t.getParent());
          if (n.endsWith(".class")) Files.write(t, jetify(z.readAllBytes()));
          else Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /** Support-library names (as prefixes of internal names) and their AndroidX names; the longer first. */
  static final String[][] JETIFY = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/view/", "androidx/core/view/"},
    {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
  };

  /** Rewrites the support-library names in a class file's constant pool (its Utf8 entries). */
  static byte[] jetify(byte[] cls) throws IOException {
    // ISO-8859-1 maps every byte to one char, so this is a byte search; classes without the prefix
    // are returned untouched.
    if (!new String(cls, "ISO-8859-1").contains("android/support/")) return cls;
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
    ByteArrayOutputStream buf = new ByteArrayOutputStream(cls.length + 256);
    DataOutputStream out = new DataOutputStream(buf);
    // The magic number and the minor and major versions are copied as-is.
    out.writeInt(in.readInt());
    out.writeInt(in.readInt());
    int count = in.readUnsignedShort();
    out.writeShort(count);
    // Constant-pool indices start at 1, and each entry is rewritten in place, so every index the
    // rest of the class uses stays valid.
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      int size;
      switch (tag) {
        case 1:
          byte[] b = new byte[in.readUnsignedShort()];
          in.readFully(b);
          String u = new String(b, "ISO-8859-1");
          // Entries run in table order, so ViewPager is mapped before the general v4/view/ rule.
          // Otherwise it would become androidx/core/view/ViewPager.
          for (String[] m : JETIFY) u = u.replace(m[0], m[1]);
          byte[] nb = u.getBytes("ISO-8859-1");
          out.writeShort(nb.length);
          out.write(nb);
          continue;
        // Long and Double entries occupy two pool slots, hence the extra i++.
        case 5: case 6: size = 8; i++; break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
        case 15: size = 3; break;
        case 7: case 8: case 16: case 19: case 20: size = 2; break;
        default: throw new IOException("constant pool tag " + tag);
      }
      byte[] b = new byte[size];
      in.readFully(b);
      out.write(b);
    }
    // Everything after the pool refers to entries by index, so it is copied unchanged.
    in.transferTo(out);
    return buf.toByteArray();
  }

  static boolean hasFiles(Path dir) throws IOException {
    // A tree holding only empty directories counts as empty.
    try (var s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  static String packageOf(Path manifest) throws Exception {
    var f = DocumentBuilderFactory.newInstance();
    // Reads the root element's package attribute; DOM returns an empty string when it is absent.
    return f.newDocumentBuilder().parse(manifest.toFile()).getDocumentElement().getAttribute("package");
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      // Reverse path order puts children before their parents, so each directory is already empty
      // when it is deleted.
      s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
    }
  }
}
