/*
 * Declares list insert, list update and a read with no parameters for TechnicalServices records.
 */
package com.dranovia.service;

import com.dranovia.domain.TechnicalServices;

import java.util.List;

public interface TechnicalServicesService {
    int insert(List<TechnicalServices> list);
    int update(List<TechnicalServices> list);
    List<TechnicalServices> queryAll();
}
