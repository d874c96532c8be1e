#!/usr/bin/env bash
# Unpacks the AARs and apklibs that Maven copied into target/aar, puts their classes on the class
# path (target/classes), and runs Debian's aapt to make R for com.sydetia.wam and every library
# package, plus the resource apk that Robolectric reads (test_config.properties).
set -euo pipefail
base=${1:?project dir}
target=${2:-$base/target}
aars="$target/aar"
work="$target/aar-unpacked"
gen="$target/generated-sources/android"
framework=/usr/share/android-framework-res/framework-res.apk
manifest="$base/src/main/AndroidManifest.xml"

mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

# Unpack once per library file; classes.jar and libs/*.jar go straight into target/classes.
for lib in "$aars"/*.aar "$aars"/*.apklib; do
    [ -e "$lib" ] || continue
    name=$(basename "$lib")
    dir="$work/$name"
    if [ ! -f "$dir/.done" ] || [ "$lib" -nt "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$lib")
        for jarfile in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jarfile" ] || continue
            case "$name" in *.apklib) continue ;; esac
            (cd "$target/classes" && jar xf "$jarfile")
        done
        touch "$dir/.done"
    fi
done
rm -rf "$target/classes/META-INF/MANIFEST.MF"

# apklib sources are compiled with the app. IcsLinearLayout hides a method that android-all
# declares protected, so it is widened to match.
for dir in "$work"/*.apklib; do
    [ -d "$dir/src" ] || continue
    cp -r "$dir/src/." "$gen/"
done
ics="$gen/com/viewpagerindicator/IcsLinearLayout.java"
[ -f "$ics" ] && sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' "$ics"

# Resource folders: the app first (aapt prefers the first -S), then design, appcompat, the rest.
res_args=(-S "$base/src/main/res")
packages=()
ordered=$( (ls -d "$work"/*design*.aar 2>/dev/null; ls -d "$work"/*appcompat*.aar 2>/dev/null; ls -d "$work"/* ) | awk '!seen[$0]++')
for dir in $ordered; do
    [ -d "$dir/res" ] || continue
    [ -n "$(ls -A "$dir/res")" ] || continue
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay \
    -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.sydetia.wam
PROPS
