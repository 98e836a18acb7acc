/*
 * Looks up a milldam record by its code. The code goes straight to the mapper, and the mapper's
 * DTO is returned unchanged.
 */
package com.dranovia.service.impl;

import com.dranovia.bean.dto.MilldamDto;
import com.dranovia.mapper.MilldamMapper;
import com.dranovia.service.MilldamService;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class MilldamServiceImpl implements MilldamService {
    private final MilldamMapper milldamMapper;

    @Override
    public MilldamDto selectById(String code) {
        return milldamMapper.selectById(code);
    }
}
