/*
 * Declares list insert, list update and a read with no parameters for AppleSuitabilityon records.
 */
package com.dranovia.service;

import com.dranovia.domain.AppleSuitabilityon;

import java.util.List;

public interface AppleSuitabilityonService {
    int insert(List<AppleSuitabilityon> list);
    int update(List<AppleSuitabilityon> list);
    List<AppleSuitabilityon> queryAll();
}
