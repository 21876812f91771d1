package app.common;

public class BaseListFragment {
}
