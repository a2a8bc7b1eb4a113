package co.prisator.marcopolo.video.gl;

import android.content.Context;

import androidx.annotation.Nullable;

import co.prisator.hbmx.Hbmx;
import co.prisator.marcopolo.R;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A camera filter: nodes joined by their targets, from the initial nodes, which read the graph's
 * input, to the terminal node, whose output is the graph's. Each frame the nodes reachable from
 * the initial nodes are drawn once, every node after the nodes it reads. A graph without a
 * terminal node gives texture 0, which draws as black. Subclasses build their nodes in their
 * constructors; init, sizing, drawing and destroy run on the GL thread.
 */
public class VideoFilterGraph {

    /**
     * The filters offered in the palette; the English name is the one analytics and the graphs
     * carry, the translated name the one shown.
     */
    public enum VideoFilter {
        NATURAL("Natural", R.string.camera_preview_filter_natural),
        MOVIE_STAR("Movie Star", R.string.camera_preview_filter_movie_star),
        POP_ART("Pop Art", R.string.camera_preview_filter_pop_art),
        NIGHT_VISION("Night Vision", R.string.camera_preview_filter_night_vision),
        TOON("Toon", R.string.camera_preview_filter_toon),
        AMERICA("America", R.string.camera_preview_filter_america),
        SKETCH("Sketch", R.string.camera_preview_filter_sketch);

        private final String _englishName;
        private final int _nameResource;

        VideoFilter(String englishName, int nameResource) {
            _englishName = englishName;
            _nameResource = nameResource;
        }

        public String getEnglishName() {
            return _englishName;
        }

        /**
         * The name in the app's language; the English name until the app's context is known.
         */
        public String getTranslatedName() {
            Hbmx hbmx = Hbmx.getInstance();
            if (hbmx == null) {
                return _englishName;
            }
            Context context = hbmx.getContext();
            return context.getString(_nameResource);
        }

        /**
         * The filter with this English name; NATURAL for a name that none has.
         */
        public static VideoFilter videoFilterForEnglishString(@Nullable String englishName) {
            for (VideoFilter filter : values()) {
                if (filter._englishName.equals(englishName)) {
                    return filter;
                }
            }
            return NATURAL;
        }
    }

    private final String _name;
    private final String _englishName;
    protected List<VideoFilterNode> _initialNodes = new ArrayList<>();
    protected VideoFilterNode _terminalNode;
    protected boolean _initialized;
    private VideoFilterNode _inputNode;
    private final FloatBuffer _glCubeBuffer = GPUImageUtils.createPositionBuffer();
    private final FloatBuffer _glTextureBuffer = GPUImageUtils.createTexCoordBuffer(false, false);

    public VideoFilterGraph(@Nullable String name, @Nullable String englishName) {
        _name = name;
        _englishName = englishName;
    }

    @Nullable
    public String getName() {
        return _name;
    }

    @Nullable
    public String getEnglishName() {
        return _englishName;
    }

    public List<VideoFilterNode> getInitialNodes() {
        return _initialNodes;
    }

    public VideoFilterNode getTerminalNode() {
        return _terminalNode;
    }

    /**
     * The node whose output the initial nodes read. The nodes' own links stay as built, so a
     * graph that changes its initial nodes keeps its paths.
     */
    public void setInputNode(VideoFilterNode inputNode) {
        _inputNode = inputNode;
    }

    public VideoFilterNode getInputNode() {
        return _inputNode;
    }

    public void init() {
        for (VideoFilterNode node : reachableNodes()) {
            node.init();
        }
        _initialized = true;
    }

    public void destroy() {
        for (VideoFilterNode node : reachableNodes()) {
            node.destroy();
        }
        _initialized = false;
    }

    public void onOutputSizeChanged(int width, int height) {
        for (VideoFilterNode node : reachableNodes()) {
            node.onOutputSizeChanged(width, height);
        }
    }

    /**
     * Draws every reachable node once: the initial nodes from the input node's output with the
     * buffers given, the others from their own input nodes.
     */
    public void onDraw(FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!_initialized || _inputNode == null) {
            return;
        }
        int inputTexture = _inputNode.getOutputTextureID();
        for (VideoFilterNode node : reachableNodes()) {
            if (_initialNodes.contains(node)) {
                node.onDraw(inputTexture, cubeBuffer, textureBuffer);
            } else {
                node.onDraw(_glCubeBuffer, _glTextureBuffer);
            }
        }
    }

    public int getOutputTextureID() {
        return _terminalNode != null ? _terminalNode.getOutputTextureID() : 0;
    }

    /**
     * Called on the GL thread before the first frame that the graph draws after being chosen.
     */
    public void onBecameActive() {
    }

    /**
     * Called on the main thread when the graph is shown.
     */
    public void onActivate() {
    }

    /**
     * Called on the main thread when the graph stops being shown.
     */
    public void onDeactivate() {
    }

    /**
     * Whether the renderer brightens the graph's input with its automatic exposure.
     */
    public boolean addAutoExposure() {
        return true;
    }

    /**
     * Whether the recording gets the filtered frames (otherwise only the screen shows them).
     */
    public boolean sendToEncoder() {
        return true;
    }

    /**
     * The nodes reachable from the initial nodes, each after every reachable node that targets it.
     */
    private List<VideoFilterNode> reachableNodes() {
        Deque<VideoFilterNode> order = new ArrayDeque<>();
        Set<VideoFilterNode> visited = new HashSet<>();
        for (int i = _initialNodes.size() - 1; i >= 0; i--) {
            visit(_initialNodes.get(i), visited, order);
        }
        return new ArrayList<>(order);
    }

    private static void visit(VideoFilterNode node, Set<VideoFilterNode> visited, Deque<VideoFilterNode> order) {
        if (!visited.add(node)) {
            return;
        }
        List<VideoFilterNode> targets = node.getTargets();
        for (int i = targets.size() - 1; i >= 0; i--) {
            visit(targets.get(i), visited, order);
        }
        order.addFirst(node);
    }
}
