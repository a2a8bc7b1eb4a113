package co.prisator.marcopolo.ui.navigation

object RouteRegistry {
    private val root = RouteNode("/")

    fun registerRoutes(vararg routes: Route<*>) {
        routes.forEach(::registerRoute)
    }

    fun findMatchingRoute(
        path: String,
        outParams: MutableMap<String, Any>,
    ): Route<*>? {
        val sections = path.split('/').filter { it.isNotBlank() }
        var currentNode: RouteNode? = root
        val params = mutableMapOf<String, Any>()

        // traverse down the route tree until we reach the last node - non recursive.
        for (section in sections) {
            currentNode = currentNode?.findMatchingNode(section) ?: return null
            if (currentNode.isPathParam) {
                params[currentNode.pathSegment] = tryConvertStringToTypedValue(section)
            }
        }

        // we return the currentNode's route when we reach the last section.
        // an empty path ends at the root, which holds the route of the root path.
        if (currentNode != null) {
            outParams.putAll(params)
            return currentNode.route
        }

        return null
    }

    fun tryConvertStringToTypedValue(value: String): Any = value.toIntOrNull() ?: value.toBooleanStrictOrNull() ?: value

    class RouteNode(segment: String) {
        var route: Route<*>? = null
        val pathSegment = segment.trimStart('/')
        val isPathParam = segment.startsWith(':')
        val children = mutableMapOf<String, RouteNode>()

        fun findMatchingNode(pathSection: String): RouteNode? = children[pathSection] ?: findPathParamChild()

        private fun findPathParamChild() = children.values.firstOrNull { it.isPathParam }
    }

    private fun registerRoute(route: Route<*>) {
        var currentNode = root

        // descend down the route's path starting at the root of the tree
        for (pathIndex in 0..<route.pathSegments.size) {
            currentNode = getOrRegisterPath(currentNode, route.pathSegments[pathIndex])
        }

        // new node is created / existing node is retained even if a duplicate route is found.
        // last route with duplicate path will override the route of the node.
        currentNode.route = route
    }

    // finds an existing path, or creates a branch on the tree if not exits. returns the new/existing node.
    private fun getOrRegisterPath(
        parent: RouteNode,
        pathSection: String,
    ): RouteNode {
        return parent.children.getOrPut(pathSection) { RouteNode(pathSection) }
    }
}
