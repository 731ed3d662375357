/*
 * Lists the supported file formats, of which YAML is the only one.
 */
package unnamed;

enum FileType {
	YAML;
}
