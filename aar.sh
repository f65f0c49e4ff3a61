# Does what Gradle's Android plugin would: puts the AARs' classes on the class path, links the
# app's and the AARs' resources with aapt into target/app.apk and compiles R.
set -e
cd target
for aar in aar/*.aar; do
  unzip -qo "$aar" -d "${aar%.aar}"
  [ ! -f "${aar%.aar}/classes.jar" ] || unzip -qo "${aar%.aar}/classes.jar" -d classes
done
grep -rl '<id name=' aar/*/res | xargs -r sed -i 's/<id name=/<item type="id" name=/'
packages=$(for res in aar/*/res; do grep -o 'package="[^"]*"' "${res%res}AndroidManifest.xml" | cut -d'"' -f2; done)
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' aar/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(echo $packages | tr ' ' :) -J r -F app.apk
javac -nowarn -d classes $(find r -name R.java)
