#!/usr/bin/env bash
# Does what Android's build would do before javac, with Debian's aapt:
# unpacks each AAR that Maven copied to target/aar (its classes go to target/classes, its res/ to aapt),
# makes R for the app and for every library package, and the resource package that Robolectric loads.
# Usage: aapt.sh <framework-res.apk>   (run from the project folder by Maven)
set -euo pipefail
framework=$1
target=target
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r"

res_args=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
    [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "../../$dir/classes.jar")
    # aapt knows ids in values files only in their <item type="id"> form.
    find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    # It wants an id declared before a layout points at it, and lacks constraintlayout 2's barrierMargin.
    find "$dir" -path '*/res/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g; /barrierMargin=/d' {} +
  fi
  # The support library's classes serve material-calendarview; androidx holds the same resources.
  case $(basename "$dir") in com.android.support.constraint.*) ;; com.android.support.*|android.arch.*) continue ;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/app.apk"

base=$(pwd)
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$base/$target/app.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.nordara.clock.screensaver.wallpapers
PROPS
