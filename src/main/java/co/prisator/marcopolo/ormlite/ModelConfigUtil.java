/*
 * Build-time tool run as a plain Java main. It walks the model source directory and turns each
 * .java or .kt file into a class name from its package line and file name. It loads that class,
 * keeping it and its direct inner classes when they carry ORMLite table or field annotations. The
 * collected classes go to the inherited writeConfigFile, which writes the config to the raw
 * resource path. Both paths are relative, so it must run from the directory holding the marcopolo
 * module with the model classes on the classpath.
 */
package co.prisator.marcopolo.ormlite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Main class which creates the configuration text file specific to MarcoPolo models. Exceptions will be thrown if
 * problems are detected in our model annotations.
 */
public class ModelConfigUtil extends OrmLiteConfigUtil {

    private static final String FILE_PATH = "marcopolo/src/main/res/raw/ormlite_config.txt";
    private static final String SEARCH_PATH = "marcopolo/src/main/java/co/prisator/marcopolo/models/";

    public static void main(String[] args) throws Exception {
        List<Class<?>> classList = new ArrayList<Class<?>>();
        File searchDirectory = new File(SEARCH_PATH);
        findAnnotatedClasses(classList, searchDirectory, 0);
        writeConfigFile(new File(FILE_PATH), classList.toArray(new Class[classList.size()]), true);
    }

    /**
     * Recurses depth-first; the search root is level 0, and directories are entered only while
     * level is below the inherited maxFindSourceLevel. A file that cannot be matched to a loadable
     * class is logged and skipped, so one bad file does not stop the scan.
     */
    private static void findAnnotatedClasses(
            @NonNull final List<Class<?>> classList,
            @NonNull final File dir,
            final int level) throws IOException {
        File[] fileList = dir.listFiles();
        // listFiles returns null when dir does not exist or is not a directory.
        if (fileList == null) {
            System.err.println("Directory not found at " + dir);
            return;
        }
        for (File file : fileList) {
            if (file.isDirectory()) {
                if (level < maxFindSourceLevel) {
                    findAnnotatedClasses(classList, file, level + 1);
                }
            } else {
                String fileName = file.getName();
                boolean isJavaFile = fileName.endsWith(".java");
                boolean isKotlinFile = fileName.endsWith(".kt");
                if (!isJavaFile && !isKotlinFile) {
                    continue;
                }
                String packageName = getPackageOfClass(file);
                if (packageName == null) {
                    System.err.println("Could not find package name for: " + file);
                    continue;
                }
                int packageToNameIndex = fileName.lastIndexOf(".");
                if (packageToNameIndex == -1) {
                    continue;
                }
                // Assumes the file name matches the class, e.g. User.kt in package
                // co.prisator.marcopolo.models gives co.prisator.marcopolo.models.User. Other
                // top-level classes in the same file are not found.
                String className = packageName + "." + fileName.substring(0, packageToNameIndex);
                Class<?> clazz;
                // Catching Throwable, not just Exception, means linkage or static-initializer
                // errors while loading one class only skip that file.
                try {
                    clazz = Class.forName(className);
                } catch (Throwable ex) {
                    System.err.println("Could not load class file for: " + file);
                    System.err.println("     " + ex);
                    continue;
                }
                if (classHasAnnotations(clazz)) {
                    classList.add(clazz);
                }
                try {
                    // Only directly declared classes are checked; classes nested deeper are not
                    // found.
                    for (Class<?> innerClass : clazz.getDeclaredClasses()) {
                        if (classHasAnnotations(innerClass)) {
                            classList.add(innerClass);
                        }
                    }
                } catch (Throwable ex) {
                    System.err.println("Could not load inner classes for: " + clazz);
                    System.err.println("     " + ex);
                }
            }
        }
    }

    /**
     * Returns the second word of the first line whose first word is exactly package, splitting on
     * spaces, tabs and semicolons. For example, "package co.prisator.marcopolo.models;" gives
     * co.prisator.marcopolo.models, and a Kotlin line without the semicolon works the same. An
     * indented package line starts with an empty word and is skipped; null if no line matches.
     */
    @Nullable
    private static String getPackageOfClass(@NonNull final File file) throws IOException {
        try (final BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.contains("package")) {
                    String[] words = line.split("[ \t;]");
                    if (words.length > 1 && words[0].equals("package")) {
                        return words[1];
                    }
                }
            }
        }
        return null;
    }

    private static boolean classHasAnnotations(final Class<?> clazz) {
        Class<?> workingClass = clazz;
        while (workingClass != null) {
            if (workingClass.getAnnotation(DatabaseTable.class) != null) {
                return true;
            }
            Field[] fields;
            try {
                fields = workingClass.getDeclaredFields();
            } catch (Throwable ex) {
                System.err.println("Could not load get declared fields from: " + workingClass);
                System.err.println("     " + ex);
                return false;
            }
            for (Field field : fields) {
                if (field.getAnnotation(DatabaseField.class) != null ||
                        field.getAnnotation(ForeignCollectionField.class) != null) {
                    return true;
                }
            }
            try {
                workingClass = workingClass.getSuperclass();
            } catch (Throwable ex) {
                System.err.println("Could not get super class for: " + workingClass);
                System.err.println("     " + ex);
                return false;
            }
        }
        return false;
    }
}
