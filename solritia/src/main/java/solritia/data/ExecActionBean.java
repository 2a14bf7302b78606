package solritia.data;

/**
 * The bean an ExecPanelLine holds; no member of it is read or written yet.
 */
public class ExecActionBean {
}
