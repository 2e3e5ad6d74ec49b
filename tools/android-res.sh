#!/usr/bin/env bash
# Android resource + AAR step of the Maven build (run by exec-maven-plugin in generate-sources).
#
# In : $BUILD_DIR/android/aars.txt   every AAR of the build (main + test), ':'-separated, from dependency:build-classpath
#      $FRAMEWORK                    apk/jar holding the framework resources.arsc for `aapt2 link -I`
#      $BASEDIR/src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional),
#      $BASEDIR/src/main/java/<app package>/R$*.java: the pinned ids, turned into aapt2's --stable-ids file
# Out: $BUILD_DIR/classes/...                 classes.jar (+ libs/*.jar) of every AAR, unpacked
#      $BUILD_DIR/generated-sources/aapt/...  R.java for the app package, $EXTRA_PACKAGES and every AAR package
#      $BUILD_DIR/android/resources.apk       linked resources (+ assets) for Robolectric (binary resources mode)
#      $BUILD_DIR/android/R.txt               all symbols with their final ids
#      $BUILD_DIR/test-classes/com/android/tools/test_config.properties  (read by Robolectric)
set -euo pipefail

: "${BASEDIR:?}" "${BUILD_DIR:?}" "${APP_PACKAGE:?}" "${FRAMEWORK:?}"
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
AAPT2=${AAPT2:-aapt2}
MIN_SDK=${MIN_SDK:-24}
TARGET_SDK=${TARGET_SDK:-32}

W=$BUILD_DIR/android
GEN=$BUILD_DIR/generated-sources/aapt
CLASSES=$BUILD_DIR/classes
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
STABLE_IDS=$W/stable-ids.txt

command -v "$AAPT2" >/dev/null || { echo "android-res.sh: $AAPT2 not found (apt-get install aapt)" >&2; exit 1; }

rm -rf "$W/aar" "$W/flat" "$W/rtxt" "$GEN"
mkdir -p "$W/aar" "$W/flat" "$W/rtxt" "$GEN" "$CLASSES" "$BUILD_DIR/test-classes/com/android/tools"

unz() { # unz ZIP DIR
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi
}

# aapt2 2.19 (Debian) predates <macro> resources (material >= 1.6 uses them): expand them in place
expand_macros() { # expand_macros RES_DIR
  grep -rqs '<macro' "$1" || return 0
  perl -e '
    use strict; my $dir = shift; my %m;
    my @files = split /\n/, `find "$dir" -type f -name "*.xml"`;
    sub slurp { open my $h, "<", $_[0] or die "$_[0]: $!"; local $/; my $s = <$h>; close $h; $s }
    for my $f (@files) { my $s = slurp($f); while ($s =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $m{$1} = $2 } }
    for (1 .. 5) { for my $k (keys %m) { $m{$k} =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge } }
    for my $f (@files) {
      my $s = slurp($f); my $o = $s;
      $s =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>[ \t]*\n?}{}gs;
      $s =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f\n"}ge;
      if ($s ne $o) { open my $w, ">", $f or die; print $w $s; close $w }
    }' "$1"
}

# pinned ids: "pkg:type/name = 0x7f......" for every field of the R$<type>.java files; a style field
# Theme_SingingPet_NoActionBar is the resource Theme.SingingPet.NoActionBar
for f in "$BASEDIR/src/main/java/$(echo "$APP_PACKAGE" | tr . /)"/R\$*.java; do
  type=${f##*R\$}; type=${type%.java}
  sed -n "s/.*public static final int \([A-Za-z0-9_]*\) = \(0x[0-9a-f]*\);.*/$APP_PACKAGE:$type\/\1 = \2/p" "$f"
done | sed '/:style\//s/_\([A-Z]\)/.\1/g' > "$STABLE_IDS"

tr ':' '\n' < "$W/aars.txt" | sed '/^$/d' > "$W/aars.lst"

# 1. unpack every AAR; classes -> target/classes; compile its res; collect its R.txt per package
i=0
while IFS= read -r aar; do
  i=$((i + 1))
  name=$(printf %03d "$i")-$(basename "$aar" .aar)
  d=$W/aar/$name
  unz "$aar" "$d"
  [ -f "$d/classes.jar" ] && unz "$d/classes.jar" "$CLASSES"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$CLASSES"; done
  rm -f "$CLASSES/META-INF/MANIFEST.MF"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    expand_macros "$d/res"
    printf '%s\n' "$d/res" > "$W/flat/$name.dir"
  fi
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then cat "$d/R.txt" >> "$W/rtxt/$pkg"; fi
done < "$W/aars.lst"

# aapt2 compile, two at a time
ls "$W"/flat/*.dir | xargs -P 2 -I{} sh -c 'd=$(cat "$1"); "$2" compile --dir "$d" -o "${1%.dir}.zip"' _ {} "$AAPT2"
"$AAPT2" compile --dir "$RES" -o "$W/flat/app.zip"

# 2. link: libraries as overlays, first-listed AAR highest priority, app last (wins)
overlays=()
for z in $(ls -r "$W"/flat/[0-9]*.zip); do overlays+=(-R "$z"); done
extra=()
[ -n "$EXTRA_PACKAGES" ] && extra+=(--extra-packages "$EXTRA_PACKAGES")
extra+=(--stable-ids "$STABLE_IDS")
[ -d "$ASSETS" ] && extra+=(-A "$ASSETS")
"$AAPT2" link -o "$W/resources.apk" -I "$FRAMEWORK" --manifest "$MANIFEST" \
  --auto-add-overlay --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  --java "$GEN" --output-text-symbols "$W/R.txt" --emit-ids "$W/ids.txt" \
  "${extra[@]}" "${overlays[@]}" -R "$W/flat/app.zip"

# 3. R class of each AAR package: its own symbols (from its R.txt), final ids from the app's R.txt
skip=" $APP_PACKAGE $(echo "$EXTRA_PACKAGES" | tr ':' ' ') "
for f in "$W"/rtxt/*; do
  pkg=$(basename "$f")
  case "$skip" in *" $pkg "*) continue ;; esac
  out=$GEN/$(echo "$pkg" | tr . /)/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $1 " " $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    {
      k = $1 " " $2 " " $3
      if (k in seen) next
      seen[k] = 1
      if (!(k in val)) next  # symbol of an older dependency version, gone from the final table
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n"
    }
    END {
      print "package " pkg ";"
      print "public final class R {"
      for (i = 1; i <= n; i++) { t = order[i]; print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
      print "}"
    }' "$W/R.txt" "$f" > "$out"
done

# 4. Robolectric build-system config (binary resources mode)
cat > "$BUILD_DIR/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$W/resources.apk
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PACKAGE
EOF

echo "android-res.sh: $(wc -l < "$W/aars.lst") AARs, $(ls "$W"/flat/[0-9]*.zip | wc -l) with res, $(find "$GEN" -name R.java | wc -l) R classes, $(grep -c '' "$W/R.txt") symbols"
