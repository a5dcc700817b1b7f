// Rewrites the libraries built against the old support library (glide 3.7.0, material-dialogs
// 0.9.6.0 and its progress bar) to androidx: every archive of args[0] to args[1].
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        File out = new File(args[1]);
        out.mkdirs();
        Set<FileMapping> files = new HashSet<>();
        for (File in : new File(args[0]).listFiles()) {
            files.add(new FileMapping(in, new File(out, in.getName())));
        }
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                .transform2(files, false, false);
    }
}
