#!/usr/bin/env python3
"""Compute the flat Android dependency list for pom.xml.

Maven cannot resolve Android libraries as published: many POMs omit
<type>aar</type> and Gradle strict versions show up as [x] / [x,x] ranges.
So pom.xml lists the whole dependency closure flat: every artifact with its
exact version, <type>aar</type> where its POM packaging is aar, and a *:*
exclusion.  This script walks the POMs of the roots below Gradle-style
(highest version wins, dependencyManagement and BOMs act as minimum-version
constraints on artifacts already in the graph, KMP roots and their -android /
-jvm artifacts share one version) and writes target/dependencies.xml: the main
closure (compile scope) and then the test-only closure (<scope>test</scope>),
each sorted by groupId:artifactId, ready to paste into <dependencies>.
POMs are fetched with mvn (one call per BFS level) into ~/.m2/repository.
At the end a throw-away project with exactly that list is resolved with mvn to
prove every jar/aar is served.

A KMP artifact's -jvm / -desktop jar is left out when its -android twin is in
the graph (same classes; Gradle would take the -android variant).

Rerun: python3 tools/deps.py      (stdlib only; needs mvn on PATH)
       extra flags: --versions (print the resolved g:a:v), --noverify (skip the mvn check),
                    --nopin (no Kotlin pins: shows which kotlin-stdlib the closure asks for)
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET
from collections import defaultdict

# Declared by hand in pom.xml (with Robolectric); not flattened.
TEST_SKIP = re.compile(r"^(junit:junit|org\.hamcrest:.*|org\.robolectric:.*)$")

K = "2.4.10"  # Kotlin compiler / compose-compiler-plugin / parcelize / stdlib; see notes below
BOMS = ["androidx.compose:compose-bom:2026.08.00"]  # compose 1.12.0, material3 1.4.0
LC, NAV, ACT, FRAG = "2.10.0", "2.9.8", "1.9.3", "1.8.9"
MAIN = f"""
org.jetbrains.kotlin:kotlin-stdlib:{K} org.jetbrains.kotlin:kotlin-parcelize-runtime:{K}
org.jetbrains.kotlinx:kotlinx-coroutines-android:1.11.0 org.jetbrains.kotlinx:kotlinx-coroutines-play-services:1.11.0
androidx.compose.ui:ui androidx.compose.ui:ui-graphics androidx.compose.ui:ui-text androidx.compose.ui:ui-tooling-preview
androidx.compose.foundation:foundation androidx.compose.material:material androidx.compose.material:material-icons-core
androidx.compose.material3:material3 androidx.compose.runtime:runtime androidx.compose.runtime:runtime-livedata
androidx.compose.runtime:runtime-saveable androidx.compose.animation:animation
androidx.activity:activity-compose:{ACT} androidx.activity:activity-ktx:{ACT} androidx.fragment:fragment-ktx:{FRAG}
androidx.navigation:navigation-fragment:{NAV} androidx.navigation:navigation-runtime:{NAV}
androidx.lifecycle:lifecycle-runtime-ktx:{LC} androidx.lifecycle:lifecycle-viewmodel-ktx:{LC}
androidx.lifecycle:lifecycle-livedata-ktx:{LC} androidx.lifecycle:lifecycle-runtime-compose:{LC}
androidx.lifecycle:lifecycle-viewmodel-compose:{LC} androidx.lifecycle:lifecycle-process:{LC}
androidx.lifecycle:lifecycle-viewmodel-savedstate:{LC} androidx.lifecycle:lifecycle-common-java8:{LC}
androidx.appcompat:appcompat:1.7.0 com.google.android.material:material:1.12.0 androidx.core:core-ktx:1.16.0
androidx.constraintlayout:constraintlayout:2.1.4
androidx.constraintlayout:constraintlayout-compose:1.1.1
androidx.recyclerview:recyclerview:1.3.2 androidx.viewpager2:viewpager2:1.1.0
androidx.coordinatorlayout:coordinatorlayout:1.2.0 androidx.browser:browser:1.8.0 androidx.multidex:multidex:2.0.1
androidx.room:room-runtime:2.6.1 androidx.room:room-ktx:2.6.1
androidx.sqlite:sqlite:2.4.0 androidx.sqlite:sqlite-framework:2.4.0
androidx.work:work-runtime-ktx:2.9.1
androidx.datastore:datastore:1.1.1 androidx.datastore:datastore-preferences:1.1.1
com.google.protobuf:protobuf-javalite:3.25.5
androidx.paging:paging-runtime:3.4.0 androidx.paging:paging-compose:3.4.0
androidx.databinding:databinding-runtime:9.0.0 androidx.databinding:databinding-adapters:9.0.0
androidx.databinding:databinding-ktx:9.0.0
com.google.dagger:dagger:2.52 com.google.dagger:dagger-android:2.52 com.google.dagger:dagger-android-support:2.52
com.squareup.retrofit2:retrofit:2.11.0 com.squareup.retrofit2:converter-gson:2.11.0
com.squareup.okhttp3:okhttp:4.12.0 com.squareup.okhttp3:logging-interceptor:4.12.0 com.google.code.gson:gson:2.11.0
com.github.chuckerteam.chucker:library:4.0.0
com.google.firebase:firebase-crashlytics:19.3.0 com.google.firebase:firebase-analytics:22.1.0
com.google.firebase:firebase-messaging:24.0.1 com.google.firebase:firebase-common-ktx:21.0.0
com.google.firebase:firebase-sessions:2.0.7
com.google.android.gms:play-services-location:21.3.0 com.google.android.gms:play-services-maps:19.0.0
com.google.android.gms:play-services-auth-api-phone:18.0.2 com.google.maps.android:android-maps-utils:3.8.2
com.google.maps.android:maps-compose:6.6.0 com.google.android.libraries.places:places:6.0.2
com.google.android.play:app-update-ktx:2.1.0
com.airbnb.android:lottie:6.6.0 com.airbnb.android:lottie-compose:6.6.0
io.coil-kt:coil:2.7.0 io.coil-kt:coil-compose:2.7.0
com.github.bumptech.glide:glide:4.16.0 com.github.bumptech.glide:okhttp3-integration:4.16.0
com.google.accompanist:accompanist-permissions:0.37.3
com.google.zxing:core:3.5.3 com.journeyapps:zxing-android-embedded:4.3.0
com.facebook.android:facebook-core:17.0.0 com.facebook.android:facebook-login:17.0.0
joda-time:joda-time:2.12.7 org.jsoup:jsoup:1.18.1 javax.inject:javax.inject:1
""".split()
TEST = f"""
androidx.test:core:1.6.1 androidx.test.ext:junit:1.2.1
androidx.compose.ui:ui-test-junit4 androidx.compose.ui:ui-test-manifest
androidx.fragment:fragment-testing:{FRAG} androidx.navigation:navigation-testing:{NAV}
androidx.work:work-testing:2.9.1 org.jetbrains.kotlinx:kotlinx-coroutines-test:1.11.0
""".split()
PINS = {f"org.jetbrains.kotlin:{a}": K
            for a in ("kotlin-stdlib", "kotlin-stdlib-jdk7", "kotlin-stdlib-jdk8", "kotlin-reflect")}
# Notes on the set (oldest served versions that fit together; compose 1.7.6 with Kotlin 2.1 lacked
# runtime-livedata, paging-compose, maps-compose and places):
#   compose BOM 2026.08.00 = compose 1.12.0: oldest compose where every compose artifact used is served
#     (1.11.2 lacks ui-test-junit4; 1.11.4 lacks material and runtime-livedata; 1.11.1 lacks runtime-livedata).
#   paging 3.4.0 (paging-runtime-ktx is served only at 3.3.6: paging-runtime is the root instead).
#   lifecycle 2.10.0: navigation 2.9.8 (oldest with navigation-testing) needs 2.9.4, where livedata-ktx and
#     runtime-testing are not served; 2.10.0 has all.  core 1.16.0 is what
#     compose 1.12 needs; activity 1.9.3 / appcompat 1.7.0 / material 1.12.0 stay; fragment 1.8.9 is the
#     oldest with fragment-testing.
#   coroutines 1.11.0, kotlin-stdlib 2.4.0: what places 6.0.2 (oldest served) asks for.  K = 2.4.10 is the
#     oldest Kotlin >= 2.4.0 with kotlin-maven-plugin, kotlin-compose-compiler-plugin, kotlin-parcelize-compiler
#     and kotlin-stdlib all served (2.4.0 has no parcelize-compiler).  2.3.21 also has all four served and
#     reads 2.4 metadata, but then kotlin-stdlib would sit below the 2.4.0 that places is built against.
#   maps-compose 6.6.0: oldest whose POM Maven can read (4.3.x / 6.4.1 / 6.10-6.12 import compose BOMs that
#     are not served).  accompanist-permissions 0.37.3 (newest served; built for compose 1.7+).
# Still not to be had:
#   maps-compose-utils (clustering): served only at 4.3.0, whose POM imports compose-bom 2023.09.01 (not
#     served), so Maven cannot read it even with *:* exclusions.
#   firebase-config / firebase-config-ktx: no version served (21.x-24.x tried, incl. the firebase-bom ones).

M2 = os.path.expanduser("~/.m2/repository")
HERE = os.path.dirname(os.path.abspath(__file__))
EXCL = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
notes = set()


def vkey(v):
    """Order versions: numbers part by part; -alpha/-beta/-rc/... below the release."""
    m = re.match(r"\d+(\.\d+)*", v)
    nums = [int(x) for x in m.group().split(".")] if m else []
    while nums and nums[-1] == 0:
        nums.pop()
    rest = v[m.end():] if m else v
    pre = re.search(r"(alpha|beta|rc|dev|eap|snapshot|m\d|preview)", rest, re.I)
    toks = [(0, int(t), "") if t.isdigit() else (1, 0, t.lower()) for t in re.findall(r"\d+|[A-Za-z]+", rest)]
    return (nums, 0 if pre else 1, toks)


def vmax(a, b):
    return b if a is None or (b is not None and vkey(b) > vkey(a)) else a


def clean_version(v, where):
    v = v.strip()
    if not v or v[0] not in "[(":
        return v
    lo, _, hi = v[1:-1].partition(",")
    lo, hi = lo.strip(), hi.strip()
    if lo and (lo == hi or not _):
        return lo
    notes.add(f"range {v} in {where}: took {lo or hi}")
    return lo or hi


def pom_path(g, a, v):
    return os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")


def mvn_project(deps, extra=""):
    body = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"{f'<type>{t}</type>' if t else ''}{sc}{EXCL}</dependency>" for g, a, v, t, sc in deps)
    return ("<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>tmp</artifactId>"
            f"<version>1</version>{extra}<dependencies>{body}</dependencies></project>")


def run_mvn(pom_xml):
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write(pom_xml)
        r = subprocess.run(["mvn", "-q", "-B", "dependency:resolve"], cwd=d, capture_output=True, text=True)
        return r.returncode, r.stdout + r.stderr


def fetch(gavs):
    """Download the POMs of g:a:v triples not yet in ~/.m2 (one mvn call)."""
    need = sorted({x for x in gavs if not os.path.exists(pom_path(*x))})
    if need:
        run_mvn(mvn_project([(g, a, v, "pom", "") for g, a, v in need]))
    for x in need:
        if not os.path.exists(pom_path(*x)):
            FAILED.add(x)


FAILED = set()
RAW, EFF = {}, {}


class Missing(Exception):
    pass


def raw(g, a, v):
    """Parsed POM without namespaces, or Missing."""
    key = (g, a, v)
    if key not in RAW:
        if key in FAILED:
            RAW[key] = None
        elif not os.path.exists(pom_path(*key)):
            raise Missing(key)
        else:
            root = ET.parse(pom_path(*key)).getroot()
            for el in root.iter():
                el.tag = el.tag.split("}")[-1]
            RAW[key] = root
    return RAW[key]


def txt(el, tag, default=""):
    x = el.find(tag)
    return x.text.strip() if x is not None and x.text else default


def broken(key, why):
    """A POM Maven cannot read (its parent or an imported BOM is missing) counts as not served."""
    notes.add(f"{':'.join(key)}: {why}")
    EFF[key] = None


def effective(g, a, v):
    """dict(packaging, props, dm={ga: version}, deps=[(ga, version)]) or None if not served."""
    key = (g, a, v)
    if key in EFF:
        return EFF[key]
    root = raw(*key)
    if root is None:
        return None
    par = root.find("parent")
    parent = effective(txt(par, "groupId"), txt(par, "artifactId"), txt(par, "version")) if par is not None else None
    if par is not None and parent is None:
        return broken(key, "parent POM not served")
    props = dict(parent["props"]) if parent else {}
    for p in root.find("properties") if root.find("properties") is not None else []:
        props[p.tag] = (p.text or "").strip()
    props.update({"project.version": v, "version": v, "pom.version": v, "project.groupId": g,
                  "project.artifactId": a, "project.parent.version": txt(par, "version") if par is not None else v})

    def interp(s):
        for _ in range(10):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s

    def entries(section):
        for d in root.findall(f"{section}/dependency") if section else []:
            yield (interp(txt(d, "groupId")), interp(txt(d, "artifactId")), interp(txt(d, "version")),
                   txt(d, "scope", "compile"), txt(d, "type", "jar"), txt(d, "optional") == "true")

    dm = {}
    for dg, da, dv, scope, typ, _ in entries("dependencyManagement/dependencies"):
        dv = clean_version(dv, f"{g}:{a}:{v}")
        if scope == "import" and typ == "pom":
            bom = effective(dg, da, dv)
            if bom is None:
                return broken(key, f"imported BOM {dg}:{da}:{dv} not served")
            for k, bv in (bom["dm"].items() if bom else []):
                dm.setdefault(k, bv)
        else:
            dm.setdefault(f"{dg}:{da}", dv)
    for k, pv in (parent["dm"].items() if parent else []):
        dm.setdefault(k, pv)
    deps = []
    for dg, da, dv, scope, typ, opt in entries("dependencies"):
        if scope in ("compile", "runtime") and not opt:
            dv = clean_version(dv, f"{g}:{a}:{v}") if dv else dm.get(f"{dg}:{da}")
            if dv and "$" not in dv:
                deps.append((f"{dg}:{da}", dv))
            else:
                notes.add(f"no version for {dg}:{da} in {g}:{a}:{v}: skipped")
    EFF[key] = dict(packaging=txt(root, "packaging", "jar"), props=props, dm=dm, deps=deps)
    return EFF[key]


def load(gavs):
    """Effective POMs of g:a:v triples, fetching POMs (and parents/imports) level by level."""
    while True:
        missing = set()
        for x in gavs:
            try:
                effective(*x)
            except Missing as e:
                missing.add(e.args[0])
        if not missing:
            return {x: effective(*x) for x in gavs}
        fetch(missing)


def walk(roots, ver, cons):
    """One BFS pass from roots under versions ver (raised in place); returns reached g:a."""
    seen, level = set(roots), list(roots)
    while level:
        gavs = [(*ga.split(":"), ver[ga]) for ga in level]  # versions as at the start of this level
        nxt = []
        for p in load(gavs).values():
            if p is None:
                continue
            for k, cv in p["dm"].items():
                cons[k] = vmax(cons.get(k), cv)
            for dga, dv in p["deps"]:
                ver[dga] = PINS.get(dga) or vmax(ver.get(dga), dv)
                if dga not in seen:
                    seen.add(dga)
                    nxt.append(dga)
        level = nxt
    return seen


def resolve(roots):
    """Fixpoint of walk(): versions only go up; ends when a pass changes nothing."""
    bom = {}
    for g, a, v in (b.split(":") for b in BOMS):
        bom.update(load([(g, a, v)])[(g, a, v)]["dm"])
    ver, rootgas = {}, []
    for r in roots:
        g, a, *v = r.split(":")
        ga = f"{g}:{a}"
        ver[ga] = vmax(ver.get(ga), v[0] if v else bom[ga])
        rootgas.append(ga)
    while True:
        before, cons = dict(ver), dict(bom)
        seen = walk(rootgas, ver, cons)
        for ga in seen:
            ver[ga] = PINS.get(ga) or vmax(ver[ga], cons.get(ga))
        for ga in seen:  # KMP: X and X-android / X-jvm share the higher version
            for suf in ("-android", "-jvm"):
                if ga + suf in seen:
                    ver[ga] = ver[ga + suf] = vmax(ver[ga], ver[ga + suf])
        if ver == before:
            return ver, seen, rootgas


def entry(ga, v, packaging, test):
    g, a = ga.split(":")
    t = "\n        <type>aar</type>" if packaging == "aar" else ""
    s = "\n        <scope>test</scope>" if test else ""
    return (f"    <dependency>\n        <groupId>{g}</groupId>\n        <artifactId>{a}</artifactId>\n"
            f"        <version>{v}</version>{t}{s}\n        <exclusions>\n            <exclusion>\n"
            f"                <groupId>*</groupId>\n                <artifactId>*</artifactId>\n"
            f"            </exclusion>\n        </exclusions>\n    </dependency>\n")


def main():
    global PINS
    outname = "dependencies.xml"
    if "--nopin" in sys.argv[1:]:  # to see which kotlin-stdlib the closure asks for
        PINS = {}
    ver, allseen, rootgas = resolve(MAIN + TEST)
    main_seen = walk(rootgas[:len(MAIN)], dict(ver), {})
    out, listed = [], []
    for test, gas in ((False, main_seen), (True, allseen - main_seen)):
        for ga in sorted(gas):
            g, a = ga.split(":")
            twin = re.sub(r"-(jvm|desktop)$", "-android", ga)
            if twin != ga and twin in allseen:  # Gradle takes the -android variant; the -jvm/-desktop
                notes.add(f"left out {ga} (same classes as {twin})")  # jar holds the same classes
                continue
            p = effective(g, a, ver[ga])
            if p is None:
                notes.add(f"not served, left out: {ga}:{ver[ga]}")
            elif p["packaging"] != "pom" and not (test and TEST_SKIP.match(ga)):
                out.append(entry(ga, ver[ga], p["packaging"], test))
                listed.append((g, a, ver[ga], "aar" if p["packaging"] == "aar" else "", "<scope>test</scope>" if test else ""))
    os.makedirs(os.path.join(HERE, "..", "target"), exist_ok=True)
    with open(os.path.join(HERE, "..", "target", outname), "w") as f:
        f.write("".join(out))
    n_test = sum(1 for x in listed if x[4])
    print(f"wrote target/{outname}: {len(listed) - n_test} main, {n_test} test entries")
    if "--versions" in sys.argv[1:]:
        for ga in sorted(allseen):
            print(f"  {ga}:{ver[ga]}{'' if ga in main_seen else ' (test)'}")
    if "--noverify" in sys.argv[1:]:
        return 0
    for n in sorted(notes):
        print("note:", n)
    rc, log = run_mvn(mvn_project(listed))
    print("verify: all artifacts resolve" if rc == 0 else "verify FAILED:\n" + log[-4000:])
    return rc


if __name__ == "__main__":
    sys.exit(main())
