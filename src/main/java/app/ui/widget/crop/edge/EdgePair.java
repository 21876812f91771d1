package app.ui.widget.crop.edge;

import com.selnevio.core.views.CropImage.cropwindow.edge.Edge;

/**
 * A pair of crop window edges.
 */
public class EdgePair {
    public Edge first;
    public Edge second;

    public EdgePair(Edge edge1, Edge edge2) {
        this.first = edge1;
        this.second = edge2;
    }
}
