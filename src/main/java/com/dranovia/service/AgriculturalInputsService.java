/*
 * Declares list insert and update for AgriculturalInputs records, plus a read filtered by a type
 * string.
 */
package com.dranovia.service;

import com.dranovia.domain.AgriculturalInputs;

import java.util.List;

public interface AgriculturalInputsService {
    int insert(List<AgriculturalInputs> list);
    int update(List<AgriculturalInputs> list);
    List<AgriculturalInputs> queryAll(String type);
}
