/*
 * Rewrites compiled classes so that references to the support library's view and util packages
 * point at their androidx equivalents. It walks two subtrees of the classes directory given as the
 * first argument and passes each class through an ASM remapper. It writes each result to the path
 * of its mapped name. When a class itself moves, it deletes the old file.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Moves material-calendarview's classes from the support library's ViewPager, PagerAdapter and
 * SparseArrayCompat, which no registry serves, to their androidx homes (same API).
 * Usage: java -cp asm.jar:asm-commons.jar Relocate.java CLASSES_DIR
 */
public class Relocate {

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Only the package prefix changes and the rest of the name is kept, so
                // android/support/v4/view/ViewPager becomes androidx/viewpager/widget/ViewPager
                // and android/support/v4/util/SparseArrayCompat becomes
                // androidx/collection/SparseArrayCompat.
                if (name.startsWith("android/support/v4/view/")) {
                    return "androidx/viewpager/widget/" + name.substring("android/support/v4/view/".length());
                }
                if (name.startsWith("android/support/v4/util/")) {
                    return "androidx/collection/" + name.substring("android/support/v4/util/".length());
                }
                return name;
            }
        };
        for (String dir : new String[]{"com/prolificinteractive", "android/support/v4/view"}) {
            if (!Files.isDirectory(root.resolve(dir))) {
                continue;
            }
            List<Path> classes;
            // The whole list is collected and the walk stream closed before any file is written or
            // deleted, so the loop never changes a tree that is still being walked.
            try (Stream<Path> files = Files.walk(root.resolve(dir))) {
                classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : classes) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                // Flag 0 recomputes no frames or max stack sizes; renaming types leaves the
                // bytecode shape unchanged, so the existing values stay valid.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                Path target = root.resolve(remapper.map(reader.getClassName()) + ".class");
                Files.createDirectories(target.getParent());
                Files.write(target, writer.toByteArray());
                // Classes under com/prolificinteractive keep their names and are overwritten in
                // place; only classes that moved leave an old copy behind to remove.
                if (!target.equals(file)) {
                    Files.delete(file);
                }
            }
        }
    }
}
