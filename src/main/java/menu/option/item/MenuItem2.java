package menu.option.item;

/**
 * An entry of an option menu, told apart by its id.
 */
public class MenuItem2 {

    private final int id;

    public MenuItem2(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
