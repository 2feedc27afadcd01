package unnamed;

/**
 * A page of the VARPG non-visual project guide (and of its copy, the Java
 * help guide): the guide names its pages by this type in issueError.
 */
public interface VARPGnvPage {
}
