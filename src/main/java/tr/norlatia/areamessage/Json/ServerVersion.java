package tr.norlatia.areamessage.Json;

/**
 * The server versions the plugin runs on; NULL for any other.
 */
public enum ServerVersion {

	V1_8, V1_9, V1_10, V1_11, V1_12, NULL
}
