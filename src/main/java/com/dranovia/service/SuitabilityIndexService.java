/*
 * Handles single SuitabilityIndex objects, with queryEcharts as a second read alongside queryAll.
 */
package com.dranovia.service;

import com.dranovia.domain.SuitabilityIndex;

public interface SuitabilityIndexService {
    int insert(SuitabilityIndex suitabilityIndex);
    int update(SuitabilityIndex suitabilityIndex);
    SuitabilityIndex queryAll();
    SuitabilityIndex queryEcharts();
}
