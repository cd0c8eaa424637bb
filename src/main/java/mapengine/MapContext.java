package mapengine;

/**
 * The map display state shared by the screens. The state machine's list-view actions set and clear
 * the view's map flag.
 */
public class MapContext {
    private static MapContext instance;
    private final Display display = new Display();

    public static MapContext getInstance() {
        if (instance == null) {
            instance = new MapContext();
        }
        return instance;
    }

    public Display getDisplay() {
        return display;
    }

    public static class Display {
        public final Config config = new Config();
    }

    public static class Config {
        public final View view = new View();
    }

    public static class View {
        public boolean mapFlag;
    }
}
