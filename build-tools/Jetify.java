import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Rewrites android.support.* references to AndroidX in every .aar of a directory (what Gradle's
 * android.enableJetifier does). Usage: java -cp <jetifier-processor cp> Jetify.java IN_DIR OUT_DIR
 */
public class Jetify {
    public static void main(String[] args) {
        File in = new File(args[0]);
        File out = new File(args[1]);
        out.mkdirs();
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // reversed=false, rewritingSupportLib=false, useFallbackIfTypeIsMissing=true,
        // allowAmbiguousPackages=false, stripSignatures=true, dataBindingVersion=null
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, true, null);
        Set<FileMapping> mappings = new LinkedHashSet<>();
        File[] files = in.listFiles((dir, name) -> name.endsWith(".aar") || name.endsWith(".jar"));
        if (files != null) {
            for (File f : files) mappings.add(new FileMapping(f, new File(out, f.getName())));
        }
        processor.transform2(mappings, true, false);
        System.out.println("jetifier processed " + mappings.size() + " archives");
    }
}
