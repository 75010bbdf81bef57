// Stand-in for the Baidu map SDK's cluster utility (a renderer and a device are not rebuilt
// here). A group of items that lie close together at the current zoom; one marker shows it.
package com.baidu.mapapi.clusterutil.clustering;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    int getSize();

    Collection<T> getItems();
}
