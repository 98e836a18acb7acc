/*
 * Spring service that hands AgriculturalInputs lists to AgriculturalInputsMapper. Insert and the
 * type-filtered read are direct delegations. Update first calls deleteAll with the type of the
 * first element, then reinserts the whole list and returns the insert count.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.AgriculturalInputs;
import com.dranovia.mapper.AgriculturalInputsMapper;
import com.dranovia.service.AgriculturalInputsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AgriculturalInputsServiceImpl implements AgriculturalInputsService {

    @Autowired
    private AgriculturalInputsMapper agriculturalInputsMapper;

    @Override
    public int insert(List<AgriculturalInputs> list) {
        return agriculturalInputsMapper.insertList(list);
    }

    @Override
    public int update(List<AgriculturalInputs> list) {
        // Only element 0 picks the type passed to deleteAll, and the other elements' types are not
        // compared with it. An empty list makes get(0) throw IndexOutOfBoundsException before the
        // mapper is called.
        AgriculturalInputs agriculturalInputs = list.get(0);
        agriculturalInputsMapper.deleteAll(agriculturalInputs.getType());
        return agriculturalInputsMapper.insertList(list);
    }

    @Override
    public List<AgriculturalInputs> queryAll(String type) {
        return agriculturalInputsMapper.queryAll(type);
    }
}
