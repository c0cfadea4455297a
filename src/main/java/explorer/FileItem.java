/*
 * Holds a list entry's name, path and folder flag, all fixed at construction; only the
 * parent-entry flag can change, and it stays false until setParentEntry is called.
 */
package explorer;

/** One entry of the file explorer's list: a file, a folder, or the ".." parent entry. */
public class FileItem {
    private final String name;
    private final String path;
    private final boolean directory;
    private boolean parentEntry;

    public FileItem(String name, String path, long size, boolean isDirectory) {
        this.name = name;
        this.path = path;
        this.directory = isDirectory;
    }

    public void setParentEntry(boolean parentEntry) { this.parentEntry = parentEntry; }

    public boolean isParentEntry() { return parentEntry; }

    public boolean isDirectory() { return directory; }

    public String getPath() { return path; }

    public String getName() { return name; }
}
