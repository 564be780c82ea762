#!/usr/bin/env bash
# Makes the resource table and the R classes with Debian's aapt, and puts the AARs' classes on the
# class paths (Maven puts no AAR there). Run by the pom in generate-sources.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/lib-res $T/generated-sources

if [ ! -f $T/aars.stamp ]; then
  for kind in aars test-aars; do
    rm -rf $T/$kind
    for f in $T/${kind%s}-files/*.aar; do
      n=$(basename "$f" .aar); mkdir -p $T/$kind/$n; unzip -qo "$f" -d $T/$kind/$n
    done
  done
  for d in $T/aars/*/; do
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/MANIFEST.MF' -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' -d $T/classes; done
  done
  for d in $T/test-aars/*/; do
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $T/test-classes
  done
  # aapt 1 rejects three forms that newer tools accept: rewrite a copy of each library's res/.
  rm -rf $T/lib-res; mkdir -p $T/lib-res
  for d in $T/aars/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    n=$(basename "$d")
    cp -r "$d/res" "$T/lib-res/$n"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 > "$T/lib-res/$n.package"
    find "$T/lib-res/$n" -path '*/values*/*.xml' -exec perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)/$1$2/g;
      s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;' {} +
    find "$T/lib-res/$n" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  done
  touch $T/aars.stamp $T/kotlin-module.stamp
fi
# Kotlin finds top-level functions (the -ktx and Koin extensions) through META-INF/*.kotlin_module.
if [ ! -f $T/kotlin-module.stamp ]; then
  for d in $T/aars/*/; do
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
  done
  touch $T/kotlin-module.stamp
fi

args=(); pkgs=()
for p in $T/lib-res/*.package; do
  args+=(-S "${p%.package}"); pkgs+=("$(cat "$p")")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r-all
mkdir -p $T/generated-sources/r-all $T/generated-sources/r-app $T/generated-sources/r-libs
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r-all --extra-packages "$extra" -F $T/resources.ap_
rm -rf $T/generated-sources/r-app/* $T/generated-sources/r-libs/*
mkdir -p $T/generated-sources/r-app/dk/velrimex/passvault
mv $T/generated-sources/r-all/dk/velrimex/passvault/R.java $T/generated-sources/r-app/dk/velrimex/passvault/
cp -r $T/generated-sources/r-all/* $T/generated-sources/r-libs/

mkdir -p $T/test-classes/com/android/tools
mkdir -p $T/assets
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(readlink -f $T)/resources.ap_
android_merged_assets=$(readlink -f $T)/assets
android_custom_package=dk.velrimex.passvault
PROPS
