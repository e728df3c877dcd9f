#!/usr/bin/env bash
# Unpacks the AAR and apklib that Maven copied, makes R with Debian's aapt and packs the
# resources where Robolectric finds them; makes the skin package (resources only, from stubs/skin)
# that the LMS stand-in serves, beside its seed data. Called by the build (generate-sources).
set -euo pipefail
target="$1"; framework="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
rm -rf "$target/monitor" "$target/pulltorefresh" "$target/generated-sources/r"
mkdir -p "$target/monitor" "$target/pulltorefresh" "$target/generated-sources/r" \
	"$target/test-classes/com/android/tools" "$target/classes/lms"
unzip -q -o "$target/archives/monitor.zip" classes.jar -d "$target/monitor"
unzip -q -o "$target/archives/pulltorefresh.zip" -d "$target/pulltorefresh"
aapt package -f -m -J "$target/generated-sources/r" \
	-M "$base/src/main/AndroidManifest.xml" \
	-S "$base/src/main/res" -S "$target/pulltorefresh/res" --auto-add-overlay \
	-I "$framework" \
	--extra-packages com.gensee.rtmpresourcelib:com.handmark.pulltorefresh.library \
	-F "$target/resources.ap_"
aapt package -f -M "$base/stubs/skin/AndroidManifest.xml" -S "$base/stubs/skin/res" -I "$framework" \
	-F "$target/classes/lms/skin.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.zalbetro.mlds.business.main
PROPS
