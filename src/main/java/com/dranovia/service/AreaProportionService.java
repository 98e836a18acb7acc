/*
 * Handles one AreaProportion object rather than a list, and adds a second read named queryEcharts.
 */
package com.dranovia.service;

import com.dranovia.domain.AreaProportion;

public interface AreaProportionService {
    int insert(AreaProportion areaProportion);
    int update(AreaProportion areaProportion);
    AreaProportion queryAll();
    AreaProportion queryEcharts();
}
