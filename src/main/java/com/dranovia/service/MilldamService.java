package com.dranovia.service;

import com.dranovia.bean.dto.MilldamDto;

public interface MilldamService {

   /**
    * Looked up by a String code and returned as a DTO, not an entity.
    */
   MilldamDto selectById(String code);
}
